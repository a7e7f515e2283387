/*
 * Robolectric tests of FilterActivity on a 100 × 100 photo of one colour. They check the centre
 * pixel of the shown bitmap after gallery taps and after accelerometer readings sent through the
 * shadow sensor manager, and what Done saves. Readings are along z only, so the shake force is |z|
 * minus gravity.
 */
package com.pritato.faco.funia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

	/**
	 * Red, green and blue all differ, so each filter's effect can be checked channel by channel.
	 */
	private static final int PHOTO = Color.rgb(200, 100, 40);
	private String path;
	private ShadowSensorManager sensors;
	private ActivityController<FilterActivity> controller;
	private FilterActivity filter;

	@Before
	public void openPhoto() throws Exception {
		path = Photos.write(PHOTO, 100, 100);
		// The phone has an accelerometer (the host's part).
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		// Must come before setup(), since onResume asks for the default accelerometer when it
		// starts listening.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(FilterActivity.class,
				Photos.intent(FilterActivity.class, path)).setup();
		filter = controller.get();
	}

	private int shown() {
		ImageView image = (ImageView) filter.findViewById(R.id.imgfilter);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(50, 50);
	}

	private void tap(int position) {
		((Gallery) filter.findViewById(R.id.filter_gallery)).performItemClick(null, position, 0);
	}

	private static void assertGrey(int color) {
		assertEquals(Color.red(color), Color.green(color));
		assertEquals(Color.green(color), Color.blue(color));
	}

	@Test
	public void tappedFilterIsAppliedToTheOriginalAndDoneOpensShare() {
		int original = shown();
		tap(2);
		// Inversion of the shown original; OR-ing in full alpha keeps the comparison to the colour
		// channels.
		assertEquals(Color.rgb(255 - Color.red(original), 255 - Color.green(original),
				255 - Color.blue(original)), shown() | 0xff000000);
		tap(1);
		// Sepia of the original, not of the inverted image: red above green above blue.
		assertTrue(Color.red(shown()) > Color.green(shown()));
		assertTrue(Color.green(shown()) > Color.blue(shown()));
		tap(3);
		// Brightness and contrast push red 200 up to 255 and blue 40 down to 26.
		assertTrue(Color.red(shown()) > Color.red(original));
		assertTrue(Color.blue(shown()) < Color.blue(original));
		tap(0);
		assertGrey(shown());

		filter.findViewById(R.id.done).performClick();
		int saved = Photos.pixel(path, 50, 50);
		// The saved pixel must be grey within JPEG tolerance and match what was on screen.
		Photos.assertColor(Color.rgb(Color.red(saved), Color.red(saved), Color.red(saved)), saved);
		Photos.assertColor(shown(), saved);
		Intent next = shadowOf(filter).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(path, next.getStringExtra("ImageUri"));
		assertTrue(filter.isFinishing());
	}

	private void reading(float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 0, 0, z }).build());
	}

	@Test
	public void shakeAppliesTheNextFilterOnceAnInterval() {
		int original = shown();
		// At gravity the force is 0, below the threshold, so nothing changes.
		reading(SensorManager.GRAVITY_EARTH);
		assertEquals(original, shown());

		// A force of about 30 - 9.81 ≈ 20.2 passes the threshold; the first shake steps from -1 to
		// position 0, black and white.
		reading(30);
		assertGrey(shown());
		int grey = shown();
		reading(30);
		// A second shake inside the 1000 ms interval is ignored.
		assertEquals(grey, shown());

		// Past the interval, the next shake applies position 1, sepia, whose red beats its blue.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
		reading(30);
		assertTrue(Color.red(shown()) > Color.blue(shown()));
	}

	@Test
	public void pausedScreenIgnoresShakesAndCancelCloses() {
		int original = shown();
		controller.pause();
		// After pause the listener is unregistered, so this reading never reaches the activity.
		reading(30);
		assertEquals(original, shown());
		filter.findViewById(R.id.cancel).performClick();
		assertTrue(filter.isFinishing());
		assertNull(shadowOf(filter).getNextStartedActivity());
	}
}
