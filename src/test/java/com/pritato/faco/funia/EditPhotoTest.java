/*
 * Robolectric tests of EditPhoto, each starting from a fresh 320 × 320 green JPEG written over the
 * same path and opened through the ImageUri extra. They drive the screen only through its views:
 * category buttons and galleries to place overlays, touch events to move, scale, rotate and delete
 * them, and Done, Filter, Cancel and Back. They then read back view state, dialogs, the saved file
 * and the next started activity.
 */
package com.pritato.faco.funia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {

	private static final int GREEN = 0xff00aa00;
	/** The colour of drawable cap_1. */
	private static final int CAP_1 = 0xff861313;
	private String path;
	private EditPhoto editPhoto;

	@Before
	public void openPhoto() throws Exception {
		path = Photos.write(GREEN, 320, 320);
		editPhoto = open();
	}

	private EditPhoto open() {
		// setup() takes the activity from creation through resume, so its views can be clicked and
		// touched at once.
		return Robolectric.buildActivity(EditPhoto.class, Photos.intent(EditPhoto.class, path))
				.setup().get();
	}

	private View view(int id) {
		return editPhoto.findViewById(id);
	}

	private int background(int id) {
		// Reads the resource the background drawable was loaded from, which is how the tests tell
		// a highlighted button from a plain one.
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	/** Opens the cap gallery and taps its item at the given position. */
	private ImageView putCap(int position) {
		view(R.id.cap_btn).performClick();
		Gallery gallery = (Gallery) view(R.id.gallery_Cap);
		gallery.performItemClick(null, position, position);
		// Runs whatever the tap queued on the main looper before the overlay is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (ImageView) view(R.id.cap);
	}

	@Test
	public void helpShowsOnTheFirstTwoOpensOnly() {
		// @Before has already opened the editor once, so this is the first open's dialog.
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof Help1_Activity);
		assertTrue(first.isShowing());
		open();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Help1_Activity);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		open();
		// A third open adds no dialog, so the count stays at two; the test expects the count of
		// opens to carry across activity instances.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void categoryOpensOnlyItsGalleryAndHighlightsItsButtons() {
		view(R.id.cap_btn).performClick();
		view(R.id.crown_btn).performClick();
		assertEquals(View.VISIBLE, view(R.id.galley_crown_layout).getVisibility());
		// A set animation means the gallery was opened with one.
		assertNotNull(view(R.id.galley_crown_layout).getAnimation());
		for (int gallery : new int[] { R.id.galley_cap_layout, R.id.galley_goggle_layout,
				R.id.galley_mustaches_layout, R.id.galley_wig_layout, R.id.galley_mouth_layout }) {
			assertEquals(View.GONE, view(gallery).getVisibility());
		}
		assertEquals(R.drawable.btn_crown_hover, background(R.id.crown_btn));
		assertEquals(R.drawable.btn_side_crown_hover, background(R.id.btn_side_crown));
		assertEquals(R.drawable.btn_cap, background(R.id.cap_btn));
		assertEquals(R.drawable.btn_side_cap, background(R.id.btn_side_cap));
	}

	@Test
	public void itemTapShowsThatItemOnlyOnceAGalleryIsOpen() {
		ImageView cap = (ImageView) view(R.id.cap);
		((Gallery) view(R.id.gallery_Cap)).performItemClick(null, 2, 2);
		assertEquals(View.GONE, cap.getVisibility());

		putCap(2);
		assertEquals(View.VISIBLE, cap.getVisibility());
		assertEquals(R.drawable.cap_3, shadowOf(cap.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void sideButtonBringsItsOverlayToFrontAndHighlightsOnlyItself() {
		view(R.id.cap_btn).performClick();
		view(R.id.btn_side_wig).performClick();
		ViewGroup photo = (ViewGroup) view(R.id.mainPhoto);
		// The last child is drawn on top of the others.
		assertEquals(view(R.id.wigs), photo.getChildAt(photo.getChildCount() - 1));
		assertEquals(R.drawable.btn_side_wig_hover, background(R.id.btn_side_wig));
		assertEquals(R.drawable.btn_side_cap, background(R.id.btn_side_cap));
		assertEquals(R.drawable.btn_cap, background(R.id.cap_btn));
		assertEquals(View.GONE, view(R.id.galley_cap_layout).getVisibility());
	}

	@Test
	public void oneFingerDragsAnOverlay() {
		ImageView cap = putCap(0);
		Photos.touch(cap, 0, MotionEvent.ACTION_DOWN, 100, 100);
		Photos.touch(cap, 400, MotionEvent.ACTION_MOVE, 130, 90);
		Photos.touch(cap, 450, MotionEvent.ACTION_UP, 130, 90);
		Matrix expected = new Matrix();
		expected.setTranslate(30, -10);
		// A drag from (100, 100) to (130, 90) is a translation of (30, -10); the up at the same
		// point adds nothing.
		assertEquals(expected, cap.getImageMatrix());

		// Another overlay starts from its own place, not from the cap's.
		view(R.id.crown_btn).performClick();
		((Gallery) view(R.id.gallery_Crown)).performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ImageView crown = (ImageView) view(R.id.crown);
		Photos.touch(crown, 0, MotionEvent.ACTION_DOWN, 50, 50);
		Photos.touch(crown, 50, MotionEvent.ACTION_UP, 50, 50);
		// A tap with no movement leaves the crown's matrix at identity.
		assertTrue(crown.getImageMatrix().isIdentity());
	}

	@Test
	public void twoFingersScaleAboutTheirMidpointAndRotate() {
		ImageView cap = putCap(0);
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		cap.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, fingers, 1, 100, 100, 0, 0));
		// The pointer index goes in bits 8 and up of the action, so this is the down of the
		// pointer at index 1.
		cap.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), fingers,
				2, 100, 100, 200, 100));
		// The fingers go from 100 to 200 apart, and their line turns from 180 to -90 degrees.
		cap.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, fingers, 2, 100, 100, 100, 300));
		Matrix expected = new Matrix();
		expected.postScale(2, 2, 150, 100);
		// Scaling is by 200 / 100 = 2 about the fingers' midpoint at the second down, (150, 100);
		// rotation is by the change in the line's angle, -90 - 180 = -270, about the view's
		// centre.
		expected.postRotate(-270, cap.getMeasuredWidth() / 2, cap.getMeasuredHeight() / 2);
		// Matrix equality is exact, so the nine values are compared with a tolerance that absorbs
		// trigonometric rounding.
		float[] want = new float[9], was = new float[9];
		expected.getValues(want);
		cap.getImageMatrix().getValues(was);
		for (int i = 0; i < 9; i++) {
			assertEquals(want[i], was[i], 0.01f);
		}
	}

	private static MotionEvent twoFingers(int action, MotionEvent.PointerProperties[] fingers,
			int count, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(),
				new MotionEvent.PointerCoords() };
		at[0].x = x0;
		at[0].y = y0;
		at[1].x = x1;
		at[1].y = y1;
		// Down time 0 and event time 500; count says how many of the two pointers the event
		// carries, so an ACTION_DOWN with count 1 has only the first finger.
		return MotionEvent.obtain(0, 500, action, count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private AlertDialog doubleTap(View view) {
		// Two short taps at one point, 100 ms apart, close enough together to count as a double
		// tap.
		Photos.touch(view, 0, MotionEvent.ACTION_DOWN, 50, 50);
		Photos.touch(view, 50, MotionEvent.ACTION_UP, 50, 50);
		Photos.touch(view, 150, MotionEvent.ACTION_DOWN, 50, 50);
		Photos.touch(view, 200, MotionEvent.ACTION_UP, 50, 50);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void doubleTapAsksToDeleteAndOnlyYesHidesTheOverlay() {
		ImageView cap = putCap(0);
		AlertDialog dialog = doubleTap(cap);
		assertEquals("Delete", shadowOf(dialog).getTitle());
		// No leaves the overlay visible.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, cap.getVisibility());

		doubleTap(cap).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, cap.getVisibility());
	}

	@Test
	public void doneSavesThePhotoWithItsOverlaysAndOpensFingerPainting() {
		putCap(0);
		view(R.id.done).performClick();
		// The cap's colour lands at (48, 30) of the saved file and the photo elsewhere stays
		// green, both within JPEG tolerance.
		Photos.assertColor(CAP_1, Photos.pixel(path, 48, 30));
		Photos.assertColor(GREEN, Photos.pixel(path, 200, 200));
		Intent next = shadowOf(editPhoto).getNextStartedActivity();
		assertEquals(FingerPaintingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(path, next.getStringExtra("ImageUri"));
		assertEquals("changes are saved successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(editPhoto.isFinishing());
	}

	@Test
	public void filterSavesThePhotoAndOpensFilterActivity() {
		putCap(0);
		view(R.id.filter).performClick();
		Photos.assertColor(CAP_1, Photos.pixel(path, 48, 30));
		Intent next = shadowOf(editPhoto).getNextStartedActivity();
		assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(path, next.getStringExtra("ImageUri"));
		assertTrue(editPhoto.isFinishing());
	}

	@Test
	public void cancelAndBackCloseTheEditor() {
		view(R.id.cancel).performClick();
		assertTrue(editPhoto.isFinishing());
		// Cancel starts no other activity.
		assertNull(shadowOf(editPhoto).getNextStartedActivity());
		EditPhoto other = open();
		other.onBackPressed();
		assertTrue(other.isFinishing());
		// A redraw during the exit must not meet a recycled bitmap.
		other.findViewById(R.id.image).draw(new Canvas(Bitmap.createBitmap(320, 320,
				Bitmap.Config.ARGB_8888)));
	}
}
