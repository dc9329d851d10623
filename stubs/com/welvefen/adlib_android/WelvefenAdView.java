// Stand-in for the ad service SDK's banner ad view, which is not in this tree: it keeps the banners its helpers hand it and requests no ad.
package com.welvefen.adlib_android;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

public final class WelvefenAdView extends RelativeLayout {

	private static AdUnit adUnit;
	private static int adHeight;
	private static double adWidth;
	private static int refreshInterval;
	private AdBannerView adBanner;
	private AdBannerView currentBanner;
	private AdBannerView standbyBanner;
	private AdBannerView pendingBanner;
	private AdBannerView activeView;
	private FullAdView fullAdView;
	private AdViewListener listener;
	private boolean active;
	private boolean adSize;
	private int backgroundColor;
	private int textColor;
	Handler handler = new AdViewHandler(this);

	public WelvefenAdView(Context context) {
		super(context);
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getTextColor() {
		return textColor;
	}

	void requestAd() {
	}

	static AdUnit getAdUnit() {
		return adUnit;
	}

	static int getAdHeight() {
		return adHeight;
	}

	static double getAdWidth() {
		return adWidth;
	}

	static int getRefreshInterval() {
		return refreshInterval;
	}

	static boolean isActive(WelvefenAdView view) {
		return view.active;
	}

	static boolean getAdSize(WelvefenAdView view) {
		return view.adSize;
	}

	static Context getAppContext(WelvefenAdView view) {
		return view.getContext().getApplicationContext();
	}

	static AdViewListener getListener(WelvefenAdView view) {
		return view.listener;
	}

	static AdBannerView getBanner(WelvefenAdView view) {
		return view.activeView;
	}

	static AdBannerView getAdBanner(WelvefenAdView view) {
		return view.adBanner;
	}

	static void setAdBanner(WelvefenAdView view, AdBannerView banner) {
		view.adBanner = banner;
	}

	static AdBannerView getCurrentBanner(WelvefenAdView view) {
		return view.currentBanner;
	}

	static void setCurrentBanner(WelvefenAdView view, AdBannerView banner) {
		view.currentBanner = banner;
	}

	static void setStandbyBanner(WelvefenAdView view, AdBannerView banner) {
		view.standbyBanner = banner;
	}

	static void setPendingBanner(WelvefenAdView view, AdBannerView banner) {
		view.pendingBanner = banner;
	}

	static View getIncomingView(WelvefenAdView view) {
		return view.standbyBanner;
	}

	static void removeOutgoingView(WelvefenAdView view) {
		view.removeView(view.activeView);
	}

	static void setActiveView(WelvefenAdView view, AdBannerView banner) {
		view.activeView = banner;
	}

	static void setFullAdView(WelvefenAdView view, FullAdView fullAdView) {
		view.fullAdView = fullAdView;
	}

	static void update(WelvefenAdView view) {
	}
}
