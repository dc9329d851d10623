// Stand-in for the ad service SDK's listener of its ad views, which is not in this tree.
package com.welvefen.adlib_android;

public interface AdViewListener {

	void closeAd();

	void onReceiveAd(WelvefenAdView view);

	void onFailedToReceiveAd(WelvefenAdView view);

	void onPlayFinish();
}
