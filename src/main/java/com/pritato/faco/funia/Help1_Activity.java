package com.pritato.faco.funia;

import android.app.Dialog;
import android.content.Context;

/**
 * The help dialog that EditPhoto shows on its first opens.
 */
public class Help1_Activity extends Dialog {

	public Help1_Activity(Context context) {
		super(context);
		setTitle("Help");
		setContentView(R.layout.help1_activity);
	}
}
