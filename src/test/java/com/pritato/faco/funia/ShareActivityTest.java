/*
 * Checks the screen that opens on a photo path. Each open stores a new numbered copy of the photo
 * in a folder on external storage and shows it, and its buttons either start a send chooser or
 * close the screen. A fresh photo is written before each test, and open() builds the activity from
 * an intent that carries that photo's path.
 */
package com.pritato.faco.funia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	private static final int BLUE = 0xff2040c0;
	/**
	 * Holds the path that Photos.write returns in savePhoto; the first test changes it.
	 */
	private String path;

	@Before
	public void savePhoto() throws Exception {
		path = Photos.write(BLUE, 60, 60);
	}

	private ShareActivity open() {
		return Robolectric.buildActivity(ShareActivity.class,
				Photos.intent(ShareActivity.class, path)).setup().get();
	}

	@Test
	public void eachOpenStoresTheNextNumberedCopyAndShowsThePhoto() {
		File folder = new File(Environment.getExternalStorageDirectory(), "Faco Funia");
		ShareActivity share = open();
		assertNotNull(((ImageView) share.findViewById(R.id.imageView)).getDrawable());
		// Pixel (30, 30) is the middle of the 60x60 photo, so the first copy must keep that
		// colour.
		Photos.assertColor(BLUE, Photos.pixel(new File(folder, "Faco_Funia_1.jpg").getPath(), 30, 30));
		// One open makes only copy 1, so the second open must take number 2 rather than overwrite
		// copy 1.
		assertFalse(new File(folder, "Faco_Funia_2.jpg").exists());
		open();
		Photos.assertColor(BLUE, Photos.pixel(new File(folder, "Faco_Funia_2.jpg").getPath(), 30, 30));
		// A path that does not decode still opens the screen.
		path += ".missing";
		open();
	}

	/** Clicks the button and returns the intent that the chooser it starts offers. */
	private Intent share(ShareActivity share, int button) {
		share.findViewById(button).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The shared stream is the path that was opened, not the numbered copy.
		assertEquals(Uri.parse(path), send.getParcelableExtra(Intent.EXTRA_STREAM));
		return send;
	}

	@Test
	public void buttonsShareThePhotoOrGoBack() {
		ShareActivity share = open();
		// The generic button leaves the target package unset, so the chooser is not tied to one
		// app.
		assertNull(share(share, R.id.otherButton).getPackage());
		assertEquals("com.facebook.katana", share(share, R.id.btn_facebook).getPackage());
		assertEquals("com.whatsapp", share(share, R.id.btn_whatsup).getPackage());
		share.findViewById(R.id.backButton).performClick();
		assertTrue(share.isFinishing());
		// A redraw while the screen closes must not meet a recycled bitmap.
		share.findViewById(R.id.imageView).draw(new Canvas(Bitmap.createBitmap(60, 60,
				Bitmap.Config.ARGB_8888)));
	}
}
