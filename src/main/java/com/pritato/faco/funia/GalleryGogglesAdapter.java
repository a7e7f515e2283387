package com.pritato.faco.funia;

/**
 * The goggles of EditPhoto in its gallery.
 */
public class GalleryGogglesAdapter extends GalleryImageAdapter {

	public GalleryGogglesAdapter(EditPhoto editPhoto) {
		super(editPhoto, editPhoto.goggles);
	}
}
