/*
 * Shows a photo passed in by path and lets the user lay cap, crown, goggle, mustache, wig and
 * mouth images over it, then renders the whole layout into a JPEG and hands that file's path to a
 * painting or filter activity. A bottom button opens one gallery and records which overlay it
 * feeds in galleryCode, and onItemClick uses that code to pick both the target ImageView and the
 * drawable array that the tapped position indexes. Each overlay then gets its own
 * ImageDrageListener, which drags, pinch-scales and rotates it through the activity-wide matrix
 * and savedMatrix, and a double tap opens a dialog that hides it. Side buttons only raise an
 * overlay and highlight it, and Invisiable resets every gallery and button before each such
 * change. An ad SDK is initialised in onCreate and kept in step with onResume and onPause.
 */
package com.pritato.faco.funia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.FloatMath;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Class EditPhoto.
 */
public class EditPhoto extends Activity implements View.OnClickListener,
	AdapterView.OnItemClickListener {

    /**
     * Shared by every overlay's touch listener. A new gesture starts from the touched overlay's
     * own transform.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Holds the incoming photo's path when external storage is mounted, so saveViewtoImage writes
     * the rendered JPEG back to that same path; otherwise it names a file in the app's internal
     * files directory.
     */
    private File imageFile;
    /**
     * Working transform for whichever overlay is being touched; every ImageDrageListener writes
     * into this one object and pushes it to its view.
     */
    private Matrix matrix = new Matrix();
	private RelativeLayout ImageLayout;
	private StartAppAd startAppAd;
	private Display display;
	/**
	 * Screen width in pixels, used in onStart as both sides of the square photo layout.
	 */
	private int Dwidth;
	/**
	 * Decoded photo shown in imageView; recycled and cleared on back press.
	 */
	private Bitmap bitmap = null;
	private Point size;
	private Animation slidupAnim;
	/**
	 * One detector shared by all overlay listeners; its only override reports double taps, which
	 * open the delete dialog.
	 */
	private GestureDetector gestureDetecture;
	/**
	 * Default preferences hold the "Help1" counter that limits how often the help dialog appears.
	 */
	SharedPreferences helpSharedPrefrences;
	SharedPreferences.Editor helpSharedPrefrencesEditor;
	 /**
	  * File name used under getFilesDir() when external storage is not mounted.
	  */
	 public static final String TEMP_PHOTO_FILE_NAME1 = "faco_funia_1.jpg";
	
	// //////////////////////////////////////////////////////////////////////////////
	// view of face
	// //////////////////////////////////////////////////////////////////////////////
	ImageView imageView, capView, crownView,
			gogglesView, mustacheView, wigView, mouthView;
	
	// ///////////////////////////////////////////////////////////////////////
	// Gallery view
	// ///////////////////////////////////////////////////////////////////////
	Gallery galleryCap, galleryCrown, galleryWig, galleryGoggles,
			galleryMustaches, galleryMouth;

	// ///////////////////////////////////////////////////////////////////////
	// Arrays for Gallery items
	// ///////////////////////////////////////////////////////////////////////
	Integer[] caps = {R.drawable.cap_1, R.drawable.cap_2,
			R.drawable.cap_3, R.drawable.cap_4, R.drawable.cap_5,
			R.drawable.cap_6, R.drawable.cap_7, R.drawable.cap_8,
			R.drawable.cap_9, R.drawable.cap_10, R.drawable.cap_11,
			R.drawable.cap_12, R.drawable.cap_13, R.drawable.cap_14,
			R.drawable.cap_15, R.drawable.cap_16, R.drawable.cap_17,
			R.drawable.cap_18, R.drawable.cap_19, R.drawable.cap_20,
			R.drawable.cap_21, R.drawable.cap_22, R.drawable.cap_23,
			R.drawable.cap_24, R.drawable.cap_25, R.drawable.cap_26,
			R.drawable.cap_27, R.drawable.cap_28, R.drawable.cap_29,
			R.drawable.cap_30, R.drawable.cap_31, R.drawable.cap_32,
			R.drawable.cap_33, R.drawable.cap_34, R.drawable.cap_35,
			R.drawable.cap_36, R.drawable.cap_37, R.drawable.cap_38 };

	/**
	 * 28 goggle drawables, indexed by gallery position when galleryCode is 3.
	 */
	Integer[] goggles = { R.drawable.goggle_1, R.drawable.goggle_2,
			R.drawable.goggle_3, R.drawable.goggle_4, R.drawable.goggle_5,
			R.drawable.goggle_6, R.drawable.goggle_7, R.drawable.goggle_8,
			R.drawable.goggle_9, R.drawable.goggle_10, R.drawable.goggle_11,
			R.drawable.goggle_12, R.drawable.goggle_13, R.drawable.goggle_14,
			R.drawable.goggle_15, R.drawable.goggle_16, R.drawable.goggle_17,
			R.drawable.goggle_18, R.drawable.goggle_19, R.drawable.goggle_20,
			R.drawable.goggle_21, R.drawable.goggle_22, R.drawable.goggle_23,
			R.drawable.goggle_24, R.drawable.goggle_25, R.drawable.goggle_26,
			R.drawable.goggle_27, R.drawable.goggle_28 };

	/**
	 * 28 entries: positions 0 to 4 give mask drawables and positions 5 to 27 give crown_1 to
	 * crown_23, all placed on crownView.
	 */
	Integer[] crowns = { R.drawable.mask_1, R.drawable.mask_2,
			R.drawable.mask_3, R.drawable.mask_4, R.drawable.mask_5,
			R.drawable.crown_1, R.drawable.crown_2, R.drawable.crown_3,
			R.drawable.crown_4, R.drawable.crown_5, R.drawable.crown_6,
			R.drawable.crown_7, R.drawable.crown_8, R.drawable.crown_9,
			R.drawable.crown_10, R.drawable.crown_11, R.drawable.crown_12,
			R.drawable.crown_13, R.drawable.crown_14, R.drawable.crown_15,
			R.drawable.crown_16, R.drawable.crown_17, R.drawable.crown_18,
			R.drawable.crown_19, R.drawable.crown_20, R.drawable.crown_21,
			R.drawable.crown_22, R.drawable.crown_23 };

	/**
	 * 30 entries: positions 0 to 4 give beard drawables and 5 to 29 give moustaches_1 to
	 * moustaches_25, all placed on mustacheView.
	 */
	Integer[] mustaches = { R.drawable.beared_1, R.drawable.beared_2,
			R.drawable.beared_3, R.drawable.beared_4, R.drawable.beared_5,
			R.drawable.moustaches_1, R.drawable.moustaches_2,
			R.drawable.moustaches_3, R.drawable.moustaches_4,
			R.drawable.moustaches_5, R.drawable.moustaches_6,
			R.drawable.moustaches_7, R.drawable.moustaches_8,
			R.drawable.moustaches_9, R.drawable.moustaches_10,
			R.drawable.moustaches_11, R.drawable.moustaches_12,
			R.drawable.moustaches_13, R.drawable.moustaches_14,
			R.drawable.moustaches_15, R.drawable.moustaches_16,
			R.drawable.moustaches_17, R.drawable.moustaches_18,
			R.drawable.moustaches_19, R.drawable.moustaches_20,
			R.drawable.moustaches_21, R.drawable.moustaches_22,
			R.drawable.moustaches_23, R.drawable.moustaches_24,
			R.drawable.moustaches_25 };

	/**
	 * 39 wig drawables for wigView, used when galleryCode is 5.
	 */
	Integer[] wigs = { R.drawable.wig_1, R.drawable.wig_2,
			R.drawable.wig_3, R.drawable.wig_4, R.drawable.wig_5,
			R.drawable.wig_6, R.drawable.wig_7, R.drawable.wig_8,
			R.drawable.wig_9, R.drawable.wig_10, R.drawable.wig_11,
			R.drawable.wig_12, R.drawable.wig_13, R.drawable.wig_14,
			R.drawable.wig_15, R.drawable.wig_16, R.drawable.wig_17,
			R.drawable.wig_18, R.drawable.wig_19, R.drawable.wig_20,
			R.drawable.wig_21, R.drawable.wig_22, R.drawable.wig_23,
			R.drawable.wig_24, R.drawable.wig_25, R.drawable.wig_26,
			R.drawable.wig_27, R.drawable.wig_28, R.drawable.wig_29,
			R.drawable.wig_30, R.drawable.wig_31, R.drawable.wig_32,
			R.drawable.wig_33, R.drawable.wig_34, R.drawable.wig_35,
			R.drawable.wig_36, R.drawable.wig_37, R.drawable.wig_38,
			R.drawable.wig_39 };

	/**
	 * 20 mouth drawables for mouthView, used when galleryCode is 6.
	 */
	Integer[] mouths = { R.drawable.mouth_1, R.drawable.mouth_2,
			R.drawable.mouth_3, R.drawable.mouth_4, R.drawable.mouth_5,
			R.drawable.mouth_6, R.drawable.mouth_7, R.drawable.mouth_8,
			R.drawable.mouth_9, R.drawable.mouth_10, R.drawable.mouth_11,
			R.drawable.mouth_12, R.drawable.mouth_13, R.drawable.mouth_14,
			R.drawable.mouth_15, R.drawable.mouth_16, R.drawable.mouth_17,
			R.drawable.mouth_18, R.drawable.mouth_19, R.drawable.mouth_20 };

	/**
	 * Which overlay the next gallery tap targets: 0 none yet, 1 cap, 2 crown, 3 goggles, 4
	 * mustache, 5 wig, 6 mouth; set only by the bottom buttons in onClick.
	 */
	private int galleryCode = 0;
	/**
	 * Count of times the help dialog has been shown, loaded from preferences.
	 */
	private int setHelp1Code = 0;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The developer and app IDs come from string resources; the SDK is initialised before the
		// ad object is built from it.
		StartAppSDK.init(this, getString(R.string.StartAppDeveloprId),
				getString(R.string.StartAppAppId), true);
		setContentView(R.layout.activity_editphoto);
		startAppAd = new StartAppAd(this);
		// Preloads an ad so that cancel and done can show it at once.
		startAppAd.loadAd();

		helpSharedPrefrences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		helpSharedPrefrencesEditor = helpSharedPrefrences.edit();
		setHelp1Code = helpSharedPrefrences.getInt("Help1", 0);
		// The dialog appears while the stored count is below 2, so only on the first two launches:
		// 0 shows and stores 1, 1 shows and stores 2, 2 skips.
		if (setHelp1Code < 2) {
			Help1_Activity help_dialog = new Help1_Activity(this);
			help_dialog.setCancelable(true);
			help_dialog.show();
			// Pre-increment stores the new count, and commit writes it synchronously before the
			// screen continues.
			helpSharedPrefrencesEditor.putInt("Help1", ++setHelp1Code);
			helpSharedPrefrencesEditor.commit();
		}

		// Created once and reused by every ImageDrageListener.
		gestureDetecture = new GestureDetector(this, new GestureListener());
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		size = new Point();
		// Display.getSize exists from API 13, the level after HONEYCOMB_MR1; older devices fall
		// back to the deprecated getWidth.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			display.getSize(size);
			Dwidth = size.x;
		} else {
			Dwidth = display.getWidth();
		}

		// Container holding the photo and all overlays; it is what gets sized square and captured
		// to the JPEG.
		ImageLayout = (RelativeLayout) findViewById(R.id.mainPhoto);

		imageView = (ImageView) findViewById(R.id.image);
		// ///////////////////////////////////////////////////////////////////////////////
		capView = (ImageView) findViewById(R.id.cap);

		// ///////////////////////////////////////////////////////////////////////////////
		crownView = (ImageView) findViewById(R.id.crown);

		// ///////////////////////////////////////////////////////////////////////////////
		gogglesView = (ImageView) findViewById(R.id.goggles);

		// ///////////////////////////////////////////////////////////////////////////////
		mustacheView = (ImageView) findViewById(R.id.mustaches);

		// ///////////////////////////////////////////////////////////////////////////////
		wigView = (ImageView) findViewById(R.id.wigs);

		// ///////////////////////////////////////////////////////////////////////////////
		mouthView = (ImageView) findViewById(R.id.mouths);

		// All buttons route to this activity's onClick, which switches on the view id.
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);

		findViewById(R.id.cap_btn).setOnClickListener(this);
		findViewById(R.id.crown_btn).setOnClickListener(this);
		findViewById(R.id.goggle_btn).setOnClickListener(this);
		findViewById(R.id.mustache_btn).setOnClickListener(this);
		findViewById(R.id.wig_btn).setOnClickListener(this);
		findViewById(R.id.mouth_btn).setOnClickListener(this);

		findViewById(R.id.filter).setOnClickListener(this);

		findViewById(R.id.btn_side_goggle).setOnClickListener(this);
		findViewById(R.id.btn_side_cap).setOnClickListener(this);
		findViewById(R.id.btn_side_crown).setOnClickListener(this);
		findViewById(R.id.btn_side_mustache).setOnClickListener(this);
		findViewById(R.id.btn_side_wig).setOnClickListener(this);
		findViewById(R.id.btn_side_mouth).setOnClickListener(this);

		// Each gallery uses 5 px spacing and reports taps to onItemClick, which decides the target
		// from galleryCode rather than from which gallery was tapped.
		galleryCap = (Gallery) findViewById(R.id.gallery_Cap);
		galleryCap.setSpacing(5);
		galleryCap.setAdapter(new GalleryCapAdapter(this));
		galleryCap.setOnItemClickListener(this);

		galleryCrown = (Gallery) findViewById(R.id.gallery_Crown);
		galleryCrown.setSpacing(5);
		galleryCrown.setAdapter(new GalleryCrownAdapter(this));
		galleryCrown.setOnItemClickListener(this);

		galleryGoggles = (Gallery) findViewById(R.id.gallery_Goggles);
		galleryGoggles.setSpacing(5);
		galleryGoggles.setAdapter(new GalleryGogglesAdapter(this));
		galleryGoggles.setOnItemClickListener(this);

		galleryMustaches = (Gallery) findViewById(R.id.gallery_Mustaches);
		galleryMustaches.setSpacing(5);
		galleryMustaches.setAdapter(new GalleryMustachesAdapter(this));
		galleryMustaches.setOnItemClickListener(this);

		galleryWig = (Gallery) findViewById(R.id.gallery_Wig);
		galleryWig.setSpacing(5);
		galleryWig.setAdapter(new GalleryWigsAdapter(this));
		galleryWig.setOnItemClickListener(this);

		galleryMouth = (Gallery) findViewById(R.id.gallery_Mouth);
		galleryMouth.setSpacing(5);
		galleryMouth.setAdapter(new GalleryMouthsAdapter(this));
		galleryMouth.setOnItemClickListener(this);

		// Slide-up animation played each time a gallery panel is opened.
		slidupAnim = AnimationUtils.loadAnimation(this, R.anim.slidup);
		
		String root = Environment.getExternalStorageDirectory().toString();
	    // Builds the folder <external storage>/<app name>/temp; mkdirs creates any missing parents
	    // and does nothing if it already exists.
	    File myDir = new File(root + "/"+ getString(R.string.app_name)+"/temp");    

	    myDir.mkdirs();

		String state = Environment.getExternalStorageState();
		// Only with mounted external storage is the photo path read from the intent and decoded;
		// otherwise no photo is loaded.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			imageFile = new File(root + "/"+ getString(R.string.app_name)+"/temp/", "TEMP_PHOTO_FILE_NAME1");
			// Opening and closing a stream creates an empty file in the temp folder, or truncates
			// an existing one; a failure is only printed.
			try {
				FileOutputStream fos = new FileOutputStream(imageFile);
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Replaces the temp file with the path sent by the caller under "ImageUri"; saves then
			// go to this path.
			imageFile = new File(getIntent().getExtras().getString("ImageUri"));

			// decodeFile returns null for an unreadable file, in which case setImageBitmap leaves
			// the image view empty.
			bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
			imageView.setImageBitmap(bitmap);
		} else {
			// Fallback target for saves; nothing is decoded in this branch.
			imageFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
		}

	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Save view to image.
	 */
	protected void saveViewtoImage() {

		// With caching on, getDrawingCache below renders the layout, including every visible
		// overlay, into one bitmap.
		ImageLayout.setDrawingCacheEnabled(true);
		int wt = ImageLayout.getMeasuredWidth();
		int ht = ImageLayout.getMeasuredHeight();
		// Lays the container out at the origin with its measured size so the captured bitmap
		// covers the full square.
		ImageLayout.layout(0, 0, wt, ht);
		// Children marked GONE, such as deleted overlays, are not drawn and so are left out of the
		// capture.
		Bitmap bitmapImage = ImageLayout.getDrawingCache(true); 		
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			// JPEG at quality 90 overwrites imageFile; an IOException is only printed, and callers
			// go on to launch the next activity anyway.
			bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Makes the photo area a square as wide as the screen, centred in its parent; for a 720 px
		// wide screen it becomes 720 by 720.
		RelativeLayout.LayoutParams newLayout = new RelativeLayout.LayoutParams(
				Dwidth, Dwidth);
		newLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ImageLayout.setLayoutParams(newLayout);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBackPressed() {
        // After finishing, the decoded photo's memory is released at once instead of waiting for
        // collection.
        super.onBackPressed();
        finish();
        if (bitmap != null) {
            // The view lets go of the bitmap first, so a redraw during the exit does not draw a
            // recycled bitmap.
            imageView.setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }

    }

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Closes the editor without saving, then shows the preloaded ad and loads the next one.
		case R.id.cancel:
			finish();
			startAppAd.showAd();
			startAppAd.loadAd();
			break;
		case R.id.done:

			// Turning caching off discards any earlier cache, so the capture in saveViewtoImage
			// renders the current overlays afresh.
			ImageLayout.setDrawingCacheEnabled(false);
			saveViewtoImage();
			Intent paintIntent = new Intent(getBaseContext(),
					FingerPaintingActivity.class);
			// The next screen reads the saved JPEG from this path under the same "ImageUri" key
			// this activity reads.
			paintIntent.putExtra("ImageUri", imageFile.getAbsolutePath());
			
			startActivity(paintIntent);
			Toast.makeText(getApplicationContext(),
					"changes are saved successfully", Toast.LENGTH_SHORT).show();
			// This activity ends after handing off; the ad is shown and another is preloaded.
			finish();
			startAppAd.showAd();
			startAppAd.loadAd();
			break;
		// Side buttons only reset the panels, raise their overlay above the others and highlight
		// themselves; galleryCode is unchanged, and since every gallery is hidden no pick can
		// follow.
		case R.id.btn_side_goggle:
			Invisiable();
			gogglesView.bringToFront();
			findViewById(R.id.btn_side_goggle).setBackgroundResource(
					R.drawable.btn_side_goggle_hover);
			break;
		case R.id.btn_side_cap:
			Invisiable();
			capView.bringToFront();
			findViewById(R.id.btn_side_cap).setBackgroundResource(
					R.drawable.btn_side_cap_hover);
			break;
		case R.id.btn_side_crown:
			Invisiable();
			crownView.bringToFront();
			findViewById(R.id.btn_side_crown).setBackgroundResource(
					R.drawable.btn_side_crown_hover);
			break;
		case R.id.btn_side_mustache:
			Invisiable();
			mustacheView.bringToFront();
			findViewById(R.id.btn_side_mustache).setBackgroundResource(
					R.drawable.btn_side_mustache_hover);
			break;
		case R.id.btn_side_wig:
			Invisiable();
			wigView.bringToFront();
			findViewById(R.id.btn_side_wig).setBackgroundResource(
					R.drawable.btn_side_wig_hover);
			break;
		case R.id.btn_side_mouth:
			Invisiable();
			mouthView.bringToFront();
			findViewById(R.id.btn_side_mouth).setBackgroundResource(
					R.drawable.btn_side_mouth_hover);
			break;
		// Same save-and-hand-off as done, but to the filter screen and without showing an ad.
		case R.id.filter:

			Invisiable();
			ImageLayout.setDrawingCacheEnabled(false);
			saveViewtoImage();
			Intent filterIntent = new Intent(getBaseContext(), FilterActivity.class);
			filterIntent.putExtra("ImageUri", imageFile.getAbsolutePath());

			startActivity(filterIntent);
			Toast.makeText(getApplicationContext(),
					"changes are saved successfully", Toast.LENGTH_SHORT).show();
			finish();
			break;
		// Bottom buttons hide all panels, raise their overlay, set galleryCode for onItemClick,
		// open their own gallery with the slide animation and highlight both their button and the
		// matching side button.
		case R.id.cap_btn:
			Invisiable();
			capView.bringToFront();
			// From here gallery taps fill capView from the caps array.
			galleryCode = 1;
			findViewById(R.id.galley_cap_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.cap_btn).setBackgroundResource(
					R.drawable.btn_cap_hover);
			findViewById(R.id.btn_side_cap).setBackgroundResource(
					R.drawable.btn_side_cap_hover);
			findViewById(R.id.galley_cap_layout).startAnimation(slidupAnim);
			break;
		case R.id.crown_btn:
			Invisiable();
			crownView.bringToFront();
			galleryCode = 2;
			findViewById(R.id.galley_crown_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.crown_btn).setBackgroundResource(
					R.drawable.btn_crown_hover);
			findViewById(R.id.btn_side_crown).setBackgroundResource(
					R.drawable.btn_side_crown_hover);
			findViewById(R.id.galley_crown_layout).startAnimation(slidupAnim);
			break;
		case R.id.goggle_btn:
			Invisiable();
			gogglesView.bringToFront();
			galleryCode = 3;
			findViewById(R.id.galley_goggle_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.goggle_btn).setBackgroundResource(
					R.drawable.btn_goggle_hover);
			findViewById(R.id.btn_side_goggle).setBackgroundResource(
					R.drawable.btn_side_goggle_hover);
			findViewById(R.id.galley_goggle_layout)
					.startAnimation(slidupAnim);
			break;
		case R.id.mustache_btn:
			Invisiable();
			mustacheView.bringToFront();
			galleryCode = 4;
			findViewById(R.id.galley_mustaches_layout).setVisibility(
					View.VISIBLE);
			findViewById(R.id.mustache_btn).setBackgroundResource(
					R.drawable.btn_mustache_hover);
			findViewById(R.id.btn_side_mustache).setBackgroundResource(
					R.drawable.btn_side_mustache_hover);
			findViewById(R.id.galley_mustaches_layout).startAnimation(
					slidupAnim);
			break;
		case R.id.wig_btn:
			Invisiable();
			wigView.bringToFront();
			galleryCode = 5;
			findViewById(R.id.galley_wig_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.wig_btn).setBackgroundResource(
					R.drawable.btn_wig_hover);
			findViewById(R.id.btn_side_wig).setBackgroundResource(
					R.drawable.btn_side_wig_hover);
			findViewById(R.id.galley_wig_layout).startAnimation(slidupAnim);
			break;
		case R.id.mouth_btn:
			Invisiable();
			mouthView.bringToFront();
			galleryCode = 6;
			findViewById(R.id.galley_mouth_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.mouth_btn).setBackgroundResource(
					R.drawable.btn_mouth_hover);
			findViewById(R.id.btn_side_mouth).setBackgroundResource(
					R.drawable.btn_side_mouth_hover);
			findViewById(R.id.galley_mouth_layout).startAnimation(slidupAnim);
			break;

		default:
			break;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Invisiable.
	 */
	private void Invisiable() {
		// Hides every gallery panel and restores every side and bottom button to its plain
		// background, so the caller can then highlight just one.
		findViewById(R.id.galley_cap_layout).setVisibility(View.GONE);
		findViewById(R.id.galley_goggle_layout).setVisibility(View.GONE);
		findViewById(R.id.galley_crown_layout).setVisibility(View.GONE);
		findViewById(R.id.galley_mustaches_layout).setVisibility(View.GONE);
		findViewById(R.id.galley_wig_layout).setVisibility(View.GONE);
		findViewById(R.id.galley_mouth_layout).setVisibility(View.GONE);

		findViewById(R.id.btn_side_goggle).setBackgroundResource(
				R.drawable.btn_side_goggle);
		findViewById(R.id.btn_side_cap).setBackgroundResource(
				R.drawable.btn_side_cap);
		findViewById(R.id.btn_side_crown).setBackgroundResource(
				R.drawable.btn_side_crown);
		findViewById(R.id.btn_side_mustache).setBackgroundResource(
				R.drawable.btn_side_mustache);
		findViewById(R.id.btn_side_wig).setBackgroundResource(
				R.drawable.btn_side_wig);
		findViewById(R.id.btn_side_mouth).setBackgroundResource(
				R.drawable.btn_side_mouth);

		findViewById(R.id.cap_btn).setBackgroundResource(R.drawable.btn_cap);
		findViewById(R.id.crown_btn).setBackgroundResource(R.drawable.btn_crown);
		findViewById(R.id.goggle_btn).setBackgroundResource(
				R.drawable.btn_goggle);
		findViewById(R.id.mustache_btn).setBackgroundResource(
				R.drawable.btn_mustache);
		findViewById(R.id.wig_btn).setBackgroundResource(R.drawable.btn_wig);
		findViewById(R.id.mouth_btn).setBackgroundResource(R.drawable.btn_mouth);

	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// galleryCode chooses both the view and the array that position indexes; with code 0,
		// before any gallery was opened, a tap changes nothing.
		if (galleryCode == 1) {
			capView.setVisibility(View.VISIBLE);
			capView.setImageResource(caps[position]);
			capView.setFocusable(true);
			capView.setFocusableInTouchMode(true);
			// Each pick installs a new listener, so the gesture mode restarts at NONE. The overlay
			// keeps its transform.
			capView.setOnTouchListener(new ImageDrageListener());
		} else if (galleryCode == 2) {
			crownView.setVisibility(View.VISIBLE);
			crownView.setImageResource(crowns[position]);
			crownView.setFocusable(true);
			crownView.setFocusableInTouchMode(true);
			// The same show, set drawable, make focusable and attach new listener steps repeat for
			// each overlay below.
			crownView.setOnTouchListener(new ImageDrageListener());
		} else if (galleryCode == 3) {
			gogglesView.setVisibility(View.VISIBLE);
			gogglesView.setImageResource(goggles[position]);
			gogglesView.setFocusable(true);
			gogglesView.setFocusableInTouchMode(true);
			gogglesView.setOnTouchListener(new ImageDrageListener());
		} else if (galleryCode == 4) {
			mustacheView.setVisibility(View.VISIBLE);
			mustacheView.setImageResource(mustaches[position]);
			mustacheView.setFocusable(true);
			mustacheView.setFocusableInTouchMode(true);
			mustacheView.setOnTouchListener(new ImageDrageListener());
		} else if (galleryCode == 5) {
			wigView.setVisibility(View.VISIBLE);
			wigView.setImageResource(wigs[position]);
			wigView.setFocusable(true);
			wigView.setFocusableInTouchMode(true);
			wigView.setOnTouchListener(new ImageDrageListener());
		} else if (galleryCode == 6) {
			mouthView.setVisibility(View.VISIBLE);
			mouthView.setImageResource(mouths[position]);
			mouthView.setFocusable(true);
			mouthView.setFocusableInTouchMode(true);
			mouthView.setOnTouchListener(new ImageDrageListener());
		}

	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Show delete dialog.
	 *
	 * @param v the v
	 */
	private void showDeleteDialog(final View v) {
		// Confirms hiding the given overlay; the dialog is cancelable, so back or an outside touch
		// dismisses it like No.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				EditPhoto.this);

		// set title
		alertDialogBuilder.setTitle("Delete");

		// set dialog message
		alertDialogBuilder
				.setMessage("Are you sure you want to delete")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Yes only sets the view GONE, which drops it from the saved
								// image; its drawable stays, and the next pick from its gallery
								// makes it visible again.
								v.setVisibility(View.GONE);
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////
	// image drag / touch
	// //////////////////////////////////////////////////////////////
	/**
	 * Touch listener that drags, scales and rotates an overlay image and
	 * offers to delete it on double tap.
	 */
	class ImageDrageListener implements View.OnTouchListener {

		/** The rotation angle. */
		private float rotationAngle;
		
		/** The start y. */
		float startX, startY;
		
		/** The current y. */
		float currentX, currentY;
		
		/** The Constant NONE. */
		static final int NONE = 0;
		
		/** The Constant DRAG. */
		static final int DRAG = 1;
		
		/** The Constant ZOOM. */
		static final int ZOOM = 2;
		
		/** The mode. */
		int mode = NONE;
		
		/** The start. */
		PointF start = new PointF(); 
		
		/** The mid. */
		PointF mid = new PointF();
		
		/** The old dist. */
		float oldDist = 1f;

		/** The img view. */
		ImageView imgView;

		/* (non-Javadoc)
		 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The listener is reused on each event for the same view; the cast holds because it is
			// only attached to overlay ImageViews.
			imgView = (ImageView) v;
			
			// The detector returns true for a double tap, since onDoubleTap returns true, and that
			// opens the delete dialog; the event still flows through the switch below.
			if (gestureDetecture.onTouchEvent(event)) {
				showDeleteDialog(v);
			}

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// The shared matrix may hold another overlay's transform, so it is reloaded from
				// this view's own image matrix at the start of every gesture.
				matrix.set(imgView.getImageMatrix());
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				startX = event.getX();
				startY = event.getY();
				mode = DRAG;

				break;
			// A second finger switches to zoom, recording the starting angle, finger distance and
			// midpoint, and snapshots the current transform, which may include a drag already
			// done.
			case MotionEvent.ACTION_POINTER_DOWN:
				rotationAngle = rotation(event);
				oldDist = spacing(event);
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				break;

			// Lifting any finger ends the gesture, so after one of two fingers lifts, moves change
			// nothing until a fresh touch begins.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				currentX = event.getX();
				currentY = event.getY();
				if (Math.abs(Math.abs(startX) - Math.abs(currentX)) > 10
						|| Math.abs(Math.abs(startY) - Math.abs(currentY)) > 10) {
				}

				// Each move rebuilds from the snapshot rather than adding to the last frame, so
				// deltas never accumulate: down at (100,200) and a move to (130,180) translate by
				// (30,-20) in total.
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					// The offset is measured from the initial down point, not from the previous
					// move.
					matrix.postTranslate(event.getX() - start.x,
							event.getY() - start.y); // create the transformation in
														// the matrix of
														// points
				} else if (mode == ZOOM) {
					// Rotation is the change in angle of the line between the two fingers since
					// the second finger landed.
					float newRot = rotation(event);
					float r = newRot - rotationAngle;
					float newDist = spacing(event);
					matrix.set(savedMatrix);
					// Scale is only applied while the fingers are more than 10 px apart; going
					// from 100 px to 150 px apart scales by 1.5 about the starting midpoint.
					if (newDist > 10f) {
						float scale = newDist / oldDist;
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
					// Rotation pivots on the view's centre, not the finger midpoint, so the result
					// comes from scaling first and then rotating.
					matrix.postRotate(r, imgView.getMeasuredWidth() / 2,
							imgView.getMeasuredHeight() / 2);
				}
				break;
			}

			// Applied after every event, including up and down, where the matrix is unchanged from
			// the last move or was reloaded from this view.
			imgView.setImageMatrix(matrix);
			// Returning true consumes the whole gesture, so this view keeps receiving the move and
			// up events.
			return true;

		}

		// Determine the space between the first two fingers
		/**
		 * Spacing.
		 *
		 * @param event the event
		 * @return the float
		 */
		private float spacing(MotionEvent event) {
			// Euclidean distance between pointers 0 and 1; called only once a second finger is
			// down.
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		}

		// Calculate the mid point of the first two fingers
		/**
		 * Mid point.
		 *
		 * @param point the point
		 * @param event the event
		 */
		private void midPoint(PointF point, MotionEvent event) {
			// Average of the two pointers' positions, written into the passed PointF so no new
			// object is made.
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}

		/**
		 * Calculate the degree to be rotated by.
		 *
		 * @param event 
		 * @Return Degrees
		 */
		private float rotation(MotionEvent event) {
			// atan2 gives the angle of the vector from pointer 1 to pointer 0 in degrees between
			// -180 and 180: (200,100) and (100,100) give 0, (100,200) and (100,100) give 90.
			double delta_x = (event.getX(0) - event.getX(1));
			double delta_y = (event.getY(0) - event.getY(1));
			// Crossing the -180/180 boundary makes the difference in onTouch jump by 360, for
			// example 170 to -170 gives -340, which is the same visual rotation as +20.
			double radians = Math.atan2(delta_y, delta_x);
			return (float) Math.toDegrees(radians);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Gesture listener that reports double taps.
	 */
	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android.view.MotionEvent)
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {

			// Returning true is what makes the shared detector's onTouchEvent report the double
			// tap to the overlay listener.
			return true;

		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The ad object is told when the activity resumes.
		startAppAd.onResume();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Likewise paused, matching onResume.
		startAppAd.onPause();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Nothing extra is released here; the photo bitmap is only recycled in onBackPressed.
		super.onDestroy();

	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
