// Stand-in for the ad service SDK's ad refresher, which is not in this tree: it shows no ad.
package com.welvefen.adlib_android;

import android.content.Context;
import android.os.Handler;

final class AdRefresher {

	private static AdRefresher settings;
	private final Context context;
	private String requestParam;
	private boolean cacheParam;
	Handler handler = new AdMessageHandler(this);

	AdRefresher(Context context) {
		this.context = context;
		settings = this;
	}

	Context getContext() {
		return context;
	}

	String getRequestParam() {
		return requestParam;
	}

	static Context getContext(AdRefresher refresher) {
		return refresher.context;
	}

	static Context getAppContext(AdRefresher refresher) {
		return refresher.context.getApplicationContext();
	}

	static AdRefresher getSettings() {
		return settings;
	}

	static boolean getCacheParam(AdRefresher refresher) {
		return refresher.cacheParam;
	}

	static void showAd(AdRefresher refresher, AdInfo adInfo) {
	}

	static void refresh(AdRefresher refresher) {
	}
}
