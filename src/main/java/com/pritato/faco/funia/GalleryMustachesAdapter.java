package com.pritato.faco.funia;

/**
 * The mustaches of EditPhoto in its gallery.
 */
public class GalleryMustachesAdapter extends GalleryImageAdapter {

	public GalleryMustachesAdapter(EditPhoto editPhoto) {
		super(editPhoto, editPhoto.mustaches);
	}
}
