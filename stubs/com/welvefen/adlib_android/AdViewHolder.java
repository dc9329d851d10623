// Stand-in for the ad service SDK's holder of a full-screen ad, which is not in this tree.
package com.welvefen.adlib_android;

final class AdViewHolder {

	private FullAdView adView;

	static FullAdView getAdView(AdViewHolder holder) {
		return holder.adView;
	}
}
