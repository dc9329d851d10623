// Stand-in for the ad service SDK's full-screen ad activity, which is not in this tree.
package com.welvefen.adlib_android;

import android.app.Activity;

public final class FullActivity extends Activity {

	private FullAdView adView;

	static FullAdView getAdView(FullActivity activity) {
		return activity.adView;
	}
}
