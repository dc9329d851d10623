// Stand-in for the ad service SDK's impression ad view, which is not in this tree: it shows no ad.
package com.welvefen.adlib_android;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

final class ImpressionAdView extends RelativeLayout {

	private static ImpressionAdView current;
	private static AdViewListener listener;
	private static int refreshInterval;
	private static int requestCount;
	private static boolean cachePath;
	Handler handler = new Handler();

	ImpressionAdView(Context context) {
		super(context);
		current = this;
	}

	static ImpressionAdView getCurrentView() {
		return current;
	}

	static Context getAppContext() {
		return current.getContext().getApplicationContext();
	}

	static AdViewListener getListener() {
		return listener;
	}

	static int getRefreshInterval() {
		return refreshInterval;
	}

	static int getRequestCount() {
		return requestCount;
	}

	static boolean getCachePath() {
		return cachePath;
	}

	static void requestAd(ImpressionAdView view, int count) {
	}
}
