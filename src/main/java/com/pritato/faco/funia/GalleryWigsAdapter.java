package com.pritato.faco.funia;

/**
 * The wigs of EditPhoto in its gallery.
 */
public class GalleryWigsAdapter extends GalleryImageAdapter {

	public GalleryWigsAdapter(EditPhoto editPhoto) {
		super(editPhoto, editPhoto.wigs);
	}
}
