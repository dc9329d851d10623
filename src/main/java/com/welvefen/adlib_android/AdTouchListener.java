package com.welvefen.adlib_android;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener implements View.OnTouchListener {
	final AdBannerView owner;
	AdTouchListener(AdBannerView adView){
		owner = adView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		AdBannerView.hideOverlay(owner);
		return true;
	}
}
