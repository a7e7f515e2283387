// Stand-in for the StartApp ad service's interstitial ad, which can't be had here: it keeps only
// the members that the app calls, shows no ad and calls no network.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
