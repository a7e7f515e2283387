package com.pritato.faco.funia;

/**
 * The mouths of EditPhoto in its gallery.
 */
public class GalleryMouthsAdapter extends GalleryImageAdapter {

	public GalleryMouthsAdapter(EditPhoto editPhoto) {
		super(editPhoto, editPhoto.mouths);
	}
}
