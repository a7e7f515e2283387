package com.pritato.faco.funia;

/**
 * The crowns of EditPhoto in its gallery.
 */
public class GalleryCrownAdapter extends GalleryImageAdapter {

	public GalleryCrownAdapter(EditPhoto editPhoto) {
		super(editPhoto, editPhoto.crowns);
	}
}
