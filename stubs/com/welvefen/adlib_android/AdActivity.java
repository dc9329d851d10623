// Stand-in for the ad service SDK's ad browser activity, which is not in this tree: it keeps the state its helpers read and shows no ad.
package com.welvefen.adlib_android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.Button;

import com.welvefen.download.AppHelper;

import java.util.HashMap;

public final class AdActivity extends Activity {

	Button backButton;
	Button forwardButton;
	Bitmap backIcon;
	Bitmap backDisabledIcon;
	Bitmap forwardIcon;
	Bitmap forwardDisabledIcon;
	private WebView webView;
	private HashMap items = new HashMap();
	private AdListAdapter adapter;
	private boolean loaded;
	private boolean confirmPending;
	private String confirmId;
	private int mode;

	static Context getAppContext(AdActivity activity) {
		return activity.getApplicationContext();
	}

	static float getScale(AdActivity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	static WebView getWebView(AdActivity activity) {
		return activity.webView;
	}

	static void setWebView(AdActivity activity, WebView webView) {
		activity.webView = webView;
	}

	static PrefStore getDownloadDatabase(AdActivity activity) {
		return PrefStore.getInstance(activity, AppHelper.getPrefsName());
	}

	static HashMap getItemMap(AdActivity activity) {
		return activity.items;
	}

	static void setItems(AdActivity activity, HashMap items) {
		activity.items = items;
	}

	static AdListAdapter getAdapter(AdActivity activity) {
		return activity.adapter;
	}

	static boolean isLoaded(AdActivity activity) {
		return activity.loaded;
	}

	static boolean isConfirmPending(AdActivity activity) {
		return activity.confirmPending;
	}

	static void setConfirmPending(AdActivity activity, boolean pending) {
		activity.confirmPending = pending;
	}

	static String getConfirmId(AdActivity activity) {
		return activity.confirmId;
	}

	static int getMode(AdActivity activity) {
		return activity.mode;
	}

	static void showItem(AdActivity activity, int id) {
	}

	static void handleDownload(AdActivity activity, String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
	}

	void confirmToServer(String id) {
	}
}
