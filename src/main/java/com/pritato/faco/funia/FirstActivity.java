package com.pritato.faco.funia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The start screen: picks a photo from the gallery and opens it in EditPhoto.
 */
public class FirstActivity extends Activity implements View.OnClickListener {

	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		findViewById(R.id.btn_gallery).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		// The picked content is copied into the app's temp folder, since EditPhoto takes the
		// photo as a file path and saves over it.
		File myDir = new File(Environment.getExternalStorageDirectory(),
				getString(R.string.app_name) + "/temp");
		myDir.mkdirs();
		File imageFile = new File(myDir, EditPhoto.TEMP_PHOTO_FILE_NAME1);
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(imageFile);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent edit = new Intent(this, EditPhoto.class);
		edit.putExtra("ImageUri", imageFile.getAbsolutePath());
		startActivity(edit);
	}
}
