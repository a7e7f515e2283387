/*
 * Decodes the photo named by the ImageUri extra into a mutable copy and shows it in a PaintView,
 * which paints each finger stroke straight into that copy through its own Canvas. Done passes the
 * painted bitmap and the path to ShareActivity.saveAndShare; Cancel only finishes.
 */
package com.pritato.faco.funia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Paints finger strokes on the photo.
 */
public class FingerPaintingActivity extends Activity implements View.OnClickListener {

	private String imagePath;
	/** The photo, with every stroke painted into it as it is drawn. */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fingerpaint);

		imagePath = getIntent().getExtras().getString("ImageUri");
		// Canvas needs a mutable bitmap, hence the copy; it must be assigned before the PaintView
		// is built, since that view's canvas field wraps it.
		bitmap = BitmapFactory.decodeFile(imagePath).copy(Bitmap.Config.ARGB_8888, true);
		((ViewGroup) findViewById(R.id.mainContainer)).addView(new PaintView(this));

		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.done:
			ShareActivity.saveAndShare(this, bitmap, imagePath);
			break;
		}
	}

	/**
	 * Shows the photo scaled to fit from its top left corner, and paints the finger's path into it.
	 */
	class PaintView extends View {

		private Canvas canvas = new Canvas(bitmap);
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float lastX, lastY;

		public PaintView(Context context) {
			super(context);
			paint.setColor(Color.RED);
			paint.setStrokeWidth(8);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		/** View pixels per photo pixel. */
		private float scale() {
			// The smaller ratio makes the whole photo fit: a 400 × 600 view on a 200 × 200 photo
			// gives min(2, 3) = 2.
			return Math.min((float) getWidth() / bitmap.getWidth(),
					(float) getHeight() / bitmap.getHeight());
		}

		@Override
		protected void onDraw(Canvas viewCanvas) {
			viewCanvas.scale(scale(), scale());
			viewCanvas.drawBitmap(bitmap, 0, 0, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Undoes the draw scale so strokes land in photo pixels: at scale 2, a touch at x 40
			// paints at x 20.
			float x = event.getX() / scale();
			float y = event.getY() / scale();
			// A down only records the start point; moves and the up each draw a segment from the
			// last point.
			if (event.getAction() != MotionEvent.ACTION_DOWN) {
				canvas.drawLine(lastX, lastY, x, y, paint);
				invalidate();
			}
			lastX = x;
			lastY = y;
			return true;
		}
	}
}
