/*
 * Shows a saved picture, keeps a numbered copy of it in an app-named folder on external storage,
 * and offers buttons to share it. The picture's path arrives as the "ImageUri" extra, which
 * saveAndShare sets after writing a bitmap to that path. onCreate bumps a stored launch counter
 * that numbers the copy, decodes the source, writes the copy, sizes the preview square to the
 * screen width and asks the media scanner to index the copy. Clicks send that same path in
 * ACTION_SEND intents and show interstitial ads from the ad object made in onCreate, whose
 * lifecycle follows onResume and onPause.
 */
package com.pritato.faco.funia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends Activity implements View.OnClickListener {
	private ImageView imageView;
	private ImageButton backButton;
	private ImageButton otherButton;
	private ImageButton facebook_btn;
	private ImageButton whatsup;

	private Point size;
	private int Dwidth;
	private Display display;
	private RelativeLayout shareLayout;
	private File imageFile;
	private Bitmap bitmap;
	private StartAppAd startAppAd;
	public static final String PHOTO_FILE_NAME = "Faco_Funia_";
	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad SDK is set up before the ad object below is created and preloaded.
		StartAppSDK.init(this, getString(R.string.StartAppDeveloprId), getString(R.string.StartAppAppId), true);

		setContentView(R.layout.activity_share);

		startAppAd = new StartAppAd(this);
	    startAppAd.loadAd();
		
		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// The counter persists across launches: the first stores 1, giving Faco_Funia_1.jpg, the
		// next Faco_Funia_2.jpg; commit writes it synchronously before the name is built.
		int counter = mPrefs.getInt("count", 0);
		SharedPreferences.Editor editor = mPrefs.edit();
		counter++;
		editor.putInt("count", counter);
		editor.commit();

		shareLayout = (RelativeLayout) findViewById(R.id.finalImage);
		// Path of the source image, as put by saveAndShare; the share buttons later read the same
		// extra again.
		String ImagePath = getIntent().getExtras().getString("ImageUri");

		otherButton = (ImageButton) findViewById(R.id.otherButton);
		backButton = (ImageButton) findViewById(R.id.backButton);
		whatsup = (ImageButton) findViewById(R.id.btn_whatsup);
		facebook_btn = (ImageButton) findViewById(R.id.btn_facebook);

		imageView = (ImageView) findViewById(R.id.imageView);
		
		FileOutputStream fos = null;

		String root = Environment.getExternalStorageDirectory().toString();

		File extraDir = new File(root + "/" + getString(R.string.app_name));
		// The boolean result is not checked, so an already existing folder does no harm.
		extraDir.mkdir();

		String state = Environment.getExternalStorageState();

		// Without mounted external storage, imageFile names an unnumbered file in private storage,
		// nothing is written or decoded, and the preview stays empty.
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			imageFile = new File(root + "/" + getString(R.string.app_name)
					+ "/" + PHOTO_FILE_NAME + counter + ".jpg");

			try {
				// If opening fails, fos stays null and the copy is skipped below.
				fos = new FileOutputStream(imageFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// imageFile keeps pointing at the numbered copy, so the media scan below scans it.
			bitmap = BitmapFactory.decodeFile(new File(ImagePath).getAbsolutePath());
			// The copy is written only if the stream opened and the source image decoded; the
			// preview is shown either way.
			if (fos != null) {
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				}
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			imageView.setImageBitmap(bitmap);

		} else {
			imageFile = new File(getFilesDir(), PHOTO_FILE_NAME);
		}

		facebook_btn.setOnClickListener(this);
		whatsup.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		WindowManager wm = (WindowManager) getBaseContext()
				.getSystemService(WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		size = new Point();
		// Display.getSize needs API 13 or later, which is what above HONEYCOMB_MR1 means; older
		// devices use the deprecated getWidth.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			display.getSize(size);
			Dwidth = size.x;
		} else {
			Dwidth = display.getWidth();
		}

		// Square preview area as wide as the screen
		RelativeLayout.LayoutParams newLayout = new RelativeLayout.LayoutParams(
				Dwidth, Dwidth);
		newLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		shareLayout.setLayoutParams(newLayout);

		try {
			// Indexing lets gallery apps see the copy; the completion callback does nothing, and
			// any exception here is swallowed so the screen still opens.
			MediaScannerConnection.scanFile(
					getApplicationContext(),
					new String[] { imageFile.getAbsolutePath() },
					null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});

			// Also announces the whole external storage root as mounted, not just the one file.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.parse("file://" + Environment.getExternalStorageDirectory())));

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields bound in onCreate.
		if (v == otherButton) {
			shareImage();
			startAppAd.showAd();
		    startAppAd.loadAd();
		} else if (v == facebook_btn) {
			try {
				// Any exception from building or starting this intent, including one thrown when
				// no matching app can be started, is reported with a toast.
				Uri myUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, myUri);
				// Restricts the send to this one app package instead of every image handler.
				intent.setPackage("com.facebook.katana");
				startActivity(Intent.createChooser(intent,
						"Your Awesome Text and Pic..."));

			} catch (Exception e) {
				Toast.makeText(this, "facebook is not installed in your device !", Toast.LENGTH_SHORT).show();
			}

		} else if (v == whatsup) {
			if (Uri.parse(getIntent().getStringExtra("ImageUri")) != null) {
				Uri myUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
				Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
				whatsappIntent.setType("image/*");
				// The placeholder text goes along with the image as the message body.
				whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Your text here");
				whatsappIntent.putExtra(Intent.EXTRA_STREAM, myUri);
				whatsappIntent.setPackage("com.whatsapp");
				startActivity(Intent.createChooser(whatsappIntent,
						"Your Awesome Text and Pic..."));
			}
		} else if (v == backButton) {
			// The screen finishes first, so the ad appears as this screen closes.
			finish();
			startAppAd.showAd();
		    startAppAd.loadAd();
		    
			if (bitmap != null) {
				// The preview lets go of the bitmap first, so it never draws a recycled one.
				imageView.setImageBitmap(null);
				bitmap.recycle();
				bitmap = null;
			}
		}

	}

	/**
	 * Writes the photo as JPEG over the file at path, opens this screen with it, and closes the
	 * calling screen.
	 */
	static void saveAndShare(Activity from, Bitmap photo, String path) {
		try {
			// A write failure is only printed; the share screen still opens with the path.
			FileOutputStream out = new FileOutputStream(path);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent share = new Intent(from, ShareActivity.class);
		share.putExtra("ImageUri", path);
		from.startActivity(share);
		// Closing the caller keeps it out of the back stack, so back from the share screen does
		// not return to it.
		from.finish();
	}

	public void shareImage() {
		// No package is set, so the system chooser offers every app that accepts images.
		if (Uri.parse(getIntent().getStringExtra("ImageUri")) != null) {
			Uri myUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, myUri);
			startActivity(Intent.createChooser(intent, "Share image using"));
		}
	}
	@Override
    public void onResume() {
        super.onResume();
        // The ad object is kept in step with this screen's resume and pause.
        startAppAd.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
