// Stand-in for the ad service SDK's full-screen ad view, which is not in this tree: it shows no ad.
package com.welvefen.adlib_android;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

final class FullAdView extends RelativeLayout {

	static FullAdView current;
	private static AdUnit adUnit;
	private static String userAgent;
	private AdViewListener listener;
	private boolean landingUrl;
	Handler handler = new Handler();

	FullAdView(Context context, String deviceKey, boolean show) {
		super(context);
		current = this;
	}

	static AdUnit getAdUnit() {
		return adUnit;
	}

	static AdViewListener getListener(FullAdView view) {
		return view.listener;
	}

	static boolean usesLandingUrl(FullAdView view) {
		return view.landingUrl;
	}

	static void setUserAgent(String agent) {
		userAgent = agent;
	}

	static void applyFadeOut(FullAdView view) {
	}

	static void close(FullAdView view) {
	}

	static void onUrlOpened(FullAdView view) {
	}
}
