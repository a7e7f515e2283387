/*
 * Shows the photo named by the ImageUri extra and recolours it with one of four ColorMatrix
 * filters, chosen by a gallery tap or a shake. Each filter is drawn from the untouched bitmap into
 * a new bitmap held in filtered, so filters never stack. Done passes filtered and the photo's path
 * to ShareActivity.saveAndShare. filterCode remembers the last filter so a shake can step to the
 * next one, and shakes arrive only between onResume and onPause.
 */
package com.pritato.faco.funia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pritato.faco.funia.event.AccelerometerListener;
import com.pritato.faco.funia.event.AccelerometerManager;

/**
 * Applies a colour filter to the photo, picked from the gallery or by shaking the phone.
 */
public class FilterActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AccelerometerListener {

	/**
	 * The order here is the gallery's item order and the order shakes cycle through; applyFilter
	 * matches on these ids, and an id with no case there leaves the matrix at identity.
	 */
	private Integer[] filters = { R.drawable.blackwhite_filter,
			R.drawable.sepia_filter, R.drawable.invert_filter,
			R.drawable.brightcontrast_filter };

	private ImageView imageView;
	private String imagePath;
	private Bitmap bitmap;
	private Bitmap filtered;
	/** The filter shown, as a position in filters; -1 while the photo is unfiltered. */
	private int filterCode = -1;
	private AccelerometerManager accelerometerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);

		imagePath = getIntent().getExtras().getString("ImageUri");
		bitmap = BitmapFactory.decodeFile(imagePath);
		// Until a filter is applied, filtered is the decoded photo itself, so Done with no filter
		// passes the photo unchanged.
		filtered = bitmap;
		imageView = (ImageView) findViewById(R.id.imgfilter);
		imageView.setImageBitmap(bitmap);

		Gallery gallery = (Gallery) findViewById(R.id.filter_gallery);
		gallery.setSpacing(5);
		gallery.setAdapter(new GalleryImageAdapter(this, filters));
		gallery.setOnItemClickListener(this);

		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);

		accelerometerManager = new AccelerometerManager(this, this);
	}

	/**
	 * Shows the original photo with the filter at the given position of filters.
	 */
	private void applyFilter(int position) {
		ColorMatrix colorMatrix = new ColorMatrix();
		switch (filters[position]) {
		case R.drawable.blackwhite_filter:
			colorMatrix.setSaturation(0);
			break;
		case R.drawable.sepia_filter:
			colorMatrix.setSaturation(0);
			ColorMatrix tint = new ColorMatrix();
			// Sepia: grey first, then postConcat applies this scale after it, so a grey of 100
			// becomes (100, 95, 82).
			tint.setScale(1f, 0.95f, 0.82f, 1f);
			colorMatrix.postConcat(tint);
			break;
		case R.drawable.invert_filter:
			// Each colour channel becomes 255 minus itself and alpha is kept, so (200, 100, 40)
			// becomes (55, 155, 215).
			colorMatrix.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255,
					0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
			break;
		case R.drawable.brightcontrast_filter:
			// Contrast 1.5 about the middle grey, then 30 brighter.
			float c = 1.5f, t = 128 * (1 - c) + 30;
			// With t = 128 × (1 - 1.5) + 30 = -34, each channel maps to 1.5c - 34: 128 gives 158,
			// 200 gives 266 and clips to 255, 40 gives 26.
			colorMatrix.set(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0,
					c, 0, t, 0, 0, 0, 1, 0 });
			break;
		}
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Drawing from bitmap, never from an earlier filtered result, keeps a second filter from
		// landing on the first.
		new Canvas(filtered).drawBitmap(bitmap, 0, 0, paint);
		imageView.setImageBitmap(filtered);
		filterCode = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		applyFilter(position);
	}

	@Override
	public void onAccelerationChanged(float x, float y, float z) {
	}

	@Override
	public void onShake(float force) {
		// Steps to the next position and wraps: -1 gives 0, 3 gives 0, and after a tap on position
		// 2 a shake gives 3.
		applyFilter((filterCode + 1) % filters.length);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.done:
			ShareActivity.saveAndShare(this, filtered, imagePath);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means a paused screen gets no shakes.
		accelerometerManager.startListening();
	}

	@Override
	public void onPause() {
		super.onPause();
		accelerometerManager.stopListening();
	}
}
