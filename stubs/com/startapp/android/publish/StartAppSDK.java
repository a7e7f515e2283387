// Stand-in for the StartApp ad service's SDK, which can't be had here: it keeps only the member
// that the app calls, and calls no network.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/** Would register the app with the ad service; the stand-in has nothing to register. */
	public static void init(Context context, String developerId, String appId,
			boolean returnAds) {
	}
}
