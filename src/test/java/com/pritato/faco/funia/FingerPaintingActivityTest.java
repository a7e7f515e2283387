/*
 * Robolectric tests of FingerPaintingActivity on a white 200 × 200 photo. One paints a horizontal
 * stroke through the PaintView and checks what Done saves and starts. The other checks that Cancel
 * leaves the file byte for byte as it was.
 */
package com.pritato.faco.funia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FingerPaintingActivityTest {

	private String path;
	private FingerPaintingActivity painting;

	@Before
	public void openPhoto() throws Exception {
		path = Photos.write(Color.WHITE, 200, 200);
		painting = Robolectric.buildActivity(FingerPaintingActivity.class,
				Photos.intent(FingerPaintingActivity.class, path)).setup().get();
	}

	@Test
	public void strokeIsPaintedOnThePhotoAndDoneOpensShare() {
		View canvas = ((ViewGroup) painting.findViewById(R.id.mainContainer)).getChildAt(0);
		// The photo is drawn to fit the view from its top left corner.
		float scale = Math.min(canvas.getWidth() / 200f, canvas.getHeight() / 200f);
		// In photo pixels the stroke runs along y 50: the down at x 20 draws nothing, the move
		// draws 20 to 100 and the up draws 100 to 180.
		Photos.touch(canvas, 0, MotionEvent.ACTION_DOWN, 20 * scale, 50 * scale);
		Photos.touch(canvas, 100, MotionEvent.ACTION_MOVE, 100 * scale, 50 * scale);
		Photos.touch(canvas, 200, MotionEvent.ACTION_UP, 180 * scale, 50 * scale);
		painting.findViewById(R.id.done).performClick();

		// One point on each drawn segment; 170 is red only because the up draws its own segment.
		for (int x : new int[] { 30, 100, 170 }) {
			Photos.assertColor(Color.RED, Photos.pixel(path, x, 50));
		}
		// y 70 is 20 pixels off the line, well clear of a stroke 8 pixels wide.
		Photos.assertColor(Color.WHITE, Photos.pixel(path, 100, 70));
		Photos.assertColor(Color.WHITE, Photos.pixel(path, 100, 150));
		Intent next = shadowOf(painting).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(path, next.getStringExtra("ImageUri"));
		assertTrue(painting.isFinishing());
	}

	@Test
	public void cancelClosesAndSavesNothing() throws Exception {
		// Raw bytes, so any rewrite of the file would fail the final check.
		byte[] photo = Files.readAllBytes(new File(path).toPath());
		View canvas = ((ViewGroup) painting.findViewById(R.id.mainContainer)).getChildAt(0);
		Photos.touch(canvas, 0, MotionEvent.ACTION_DOWN, 10, 10);
		Photos.touch(canvas, 100, MotionEvent.ACTION_UP, 90, 90);
		painting.findViewById(R.id.cancel).performClick();
		assertTrue(painting.isFinishing());
		assertNull(shadowOf(painting).getNextStartedActivity());
		assertArrayEquals(photo, Files.readAllBytes(new File(path).toPath()));
	}
}
