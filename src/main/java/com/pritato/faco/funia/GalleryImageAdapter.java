/*
 * Adapts an array of drawable ids for a Gallery: the count is the array length, each item is its
 * id and each item id is its position. getView builds a new ImageView on every call and does not
 * reuse convertView.
 */
package com.pritato.faco.funia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows an array of drawables in a Gallery, one image an item, in the array's order.
 */
public class GalleryImageAdapter extends BaseAdapter {

	private Context context;
	private Integer[] images;

	public GalleryImageAdapter(Context context, Integer[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(images[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 64 density-independent pixels in screen pixels, e.g. 128 at density 2.
		int side = (int) (64 * context.getResources().getDisplayMetrics().density);
		imageView.setLayoutParams(new Gallery.LayoutParams(side, side));
		return imageView;
	}
}
