/*
 * Runs the app's pick-a-photo path under Robolectric and dumps what the resulting editor shows.
 * The gallery pick is faked: the file named by the photo property is served through a registered
 * content URI, and that URI comes back as the picker's result. The intent that the first activity
 * then starts is used to build the editor. Its view tree is printed and its window is drawn into a
 * PNG.
 */
package com.pritato.faco.funia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, picks the photo given as -Dphoto=FILE the way a gallery app
 * would, and shows the editor it opens: its views are printed and its window is written to
 * target/editphoto.png. Run it with: mvn test -Dtest=StartScreen -Dphoto=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	@Test
	public void start() throws Exception {
		// Marks external storage as mounted before the first activity starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
		first.findViewById(R.id.btn_gallery).performClick();
		ShadowActivity shadow = shadowOf(first);
		Uri picked = Uri.parse("content://media/external/images/media/1");
		// Reading the picked URI through the content resolver yields the bytes of the -Dphoto
		// file, so the property must be set.
		shadowOf(first.getContentResolver()).registerInputStream(picked,
				new FileInputStream(System.getProperty("photo")));
		// Returns a successful result that carries the URI to the first activity for the picker
		// intent it started, so the next started activity is the one opened for that photo.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));

		EditPhoto editPhoto = Robolectric.buildActivity(EditPhoto.class,
				shadow.getNextStartedActivity()).setup().get();
		View screen = editPhoto.getWindow().getDecorView();
		print(screen, "");
		// The shot takes the decor view's laid-out size.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/editphoto.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window written to target/editphoto.png");
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only IDs whose top byte is 0x7f get a resource name, for example 0x7f0a0012 >>> 24 =
		// 0x7f; NO_ID and framework IDs print as empty.
		String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + name + text + " "
				+ view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
