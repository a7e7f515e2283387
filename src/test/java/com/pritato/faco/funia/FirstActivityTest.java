/*
 * Robolectric tests of FirstActivity's pick flow. The gallery intent is answered through the
 * shadow activity, with the shadow content resolver serving bytes for the picked content URI. The
 * test checks the copy made in the app's temp folder and that EditPhoto can open it.
 */
package com.pritato.faco.funia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	@Test
	public void pickedPhotoIsCopiedAndOpensInEditPhoto() throws Exception {
		// Photos.write also mounts external storage; its bytes serve as the picked content.
		byte[] photo = Files.readAllBytes(new File(Photos.write(0xff00aa00, 64, 64)).toPath());
		FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
		first.findViewById(R.id.btn_gallery).performClick();
		ShadowActivity shadow = shadowOf(first);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals("image/*", pick.getType());

		// The gallery app answers with the picked content.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(first.getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(photo));
		// Delivers the result for the intent that was started, which reaches onActivityResult with
		// the pick request code.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		Intent edit = shadow.getNextStartedActivity();
		assertEquals(EditPhoto.class.getName(), edit.getComponent().getClassName());
		File copy = new File(edit.getStringExtra("ImageUri"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Faco Funia/temp"),
				copy.getParentFile());
		// The copy must match the picked content byte for byte.
		assertArrayEquals(photo, Files.readAllBytes(copy.toPath()));
		EditPhoto editPhoto = Robolectric.buildActivity(EditPhoto.class, edit).setup().get();
		assertNotNull(((ImageView) editPhoto.findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void cancelledPickStartsNothing() {
		// Mounted here because this test writes no photo through Photos.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
		first.findViewById(R.id.btn_gallery).performClick();
		ShadowActivity shadow = shadowOf(first);
		// A cancelled pick with no data returns before any copy or start.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
	}
}
