package com.pritato.faco.funia;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos on the mounted external storage, and touches, for the tests. */
final class Photos {

	/** Mounts external storage (the host's part) and writes a photo of one colour there. */
	static String write(int color, int width, int height) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "Faco Funia/temp");
		dir.mkdirs();
		File file = new File(dir, "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file.getAbsolutePath();
	}

	static Intent intent(Class<?> activity, String path) {
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("ImageUri", path);
	}

	static int pixel(String path, int x, int y) {
		return BitmapFactory.decodeFile(path).getPixel(x, y);
	}

	/** Each channel within 12 of the expected one (JPEG is lossy). */
	static void assertColor(int expected, int actual) {
		assertTrue(String.format("expected #%06x, was #%06x", expected & 0xffffff, actual & 0xffffff),
				Math.abs(Color.red(expected) - Color.red(actual)) <= 12
						&& Math.abs(Color.green(expected) - Color.green(actual)) <= 12
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12);
	}

	/** Sends one touch event at the given time, in ms after the gesture's start, to the view. */
	static void touch(View view, long time, int action, float x, float y) {
		long start = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(start, start + time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
