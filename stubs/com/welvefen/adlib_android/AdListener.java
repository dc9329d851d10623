// Stand-in for the ad service SDK's ad events, which are not in this tree.
package com.welvefen.adlib_android;

import android.content.Context;

interface AdListener {

	void sendAdInfo(Context context, String key, String name, String value, String detail,
			String source, String logic, String adzonetoken);

	void onAdLoaded();

	void onAdDismissed();

	void onAdFailed();
}
