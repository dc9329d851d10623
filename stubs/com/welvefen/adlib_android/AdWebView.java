// Stand-in for the ad service SDK's HTML ad view, which is not in this tree: it shows the HTML it is given.
package com.welvefen.adlib_android;

import android.content.Context;
import android.webkit.WebView;

final class AdWebView extends WebView {

	AdWebView(Context context, HideCallback hideCallback, String html) {
		super(context);
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
