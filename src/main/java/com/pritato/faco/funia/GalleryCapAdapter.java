package com.pritato.faco.funia;

/**
 * The caps of EditPhoto in its gallery.
 */
public class GalleryCapAdapter extends GalleryImageAdapter {

	public GalleryCapAdapter(EditPhoto editPhoto) {
		super(editPhoto, editPhoto.caps);
	}
}
