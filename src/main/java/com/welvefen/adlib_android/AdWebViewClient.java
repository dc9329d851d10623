package com.welvefen.adlib_android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * This updates the back and forward buttons and handles the loading of URLs.
 */
/* package */final class AdWebViewClient extends WebViewClient {
	private static final String[] messages = {
		/* 0 */decode(toChars("")),
		/* 1 */decode(toChars("")),
		/* 2 */decode(toChars("")),
		/* 3 */decode(toChars("")),
		/* 4 */decode(toChars("")),
		/* 5 */decode(toChars("")) };

	private static String decode(char[] a){
		char[] b = a;
		for (int i = 0, len = b.length; len > i; i++) {
			char c = b[i];
			switch(i%5){
			case 0: c ^= 112;
			break;
			case 1: c ^= 9;
			break;
			case 2: c ^= 83;
			break;
			case 3: c ^= 101;
			break;
			default: c ^= 50;
			}
			b[i] = c; 
		}
		return new String(b).intern();
	}

	private static char[] toChars(String s){
		char[] cc = s.toCharArray();
		if (cc.length < 2) {
			cc[0] ^= 50;
		}
		return cc;
	}
	/**
	 * Stores the parent layout used for all button status changes
	 */
	final AdToolbarLayout owner;

	/**
	 * Stores the parent layout used for all button status changes
	 */
	/* package */AdWebViewClient(AdToolbarLayout parent) {
		super();
		this.owner = parent;
	}

	/* package */static AdToolbarLayout getOwner(AdWebViewClient client) {
		return client.owner;
	}

	/**
	 * Updates the back and forward buttons once a page has loaded.
	 *
	 * @param view
	 *            The web view.
	 * @param url
	 *            The URL that was loaded.
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		boolean debug = DatabaseHelper.debug;
		Logger.warn(messages[1] + url);
		// Check if the back button will be enabled
		if (view.canGoBack()) {
			AdToolbarLayout.getActivity(owner).backButton.setBackgroundDrawable(new BitmapDrawable(
					AdToolbarLayout.getActivity(owner).backIcon));
			if (debug)
				AdToolbarLayout.getActivity(owner).backButton.setBackgroundDrawable(new BitmapDrawable(
						AdToolbarLayout.getActivity(owner).backDisabledIcon));
		} else {
			AdToolbarLayout.getActivity(owner).backButton.setBackgroundDrawable(new BitmapDrawable(
					AdToolbarLayout.getActivity(owner).backDisabledIcon));
		}

		// Check if the forward button will be enabled
		if (view.canGoForward()) {
			AdToolbarLayout.getActivity(owner).forwardButton.setBackgroundDrawable(new BitmapDrawable(
					AdToolbarLayout.getActivity(owner).forwardIcon));
			if (debug)
				AdToolbarLayout.getActivity(owner).forwardButton.setBackgroundDrawable(new BitmapDrawable(
						AdToolbarLayout.getActivity(owner).forwardDisabledIcon));
		} else {
			AdToolbarLayout.getActivity(owner).forwardButton.setBackgroundDrawable(new BitmapDrawable(
					AdToolbarLayout.getActivity(owner).forwardDisabledIcon));
		}
		super.onPageFinished(view, url);

	}

	/**
	 * This is called when a web page begins to load. It logs the URL.
	 *
	 * @param view
	 *            The web view being instrumented.
	 * @param url
	 *            The URL of the page that is loading.
	 * @param favicon
	 *            The favicon of the page that is loading.
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.warn(messages[0] + url);
	}

	/**
	 * Loads URLs in the web view, or hands those with a given prefix to
	 * another activity.
	 *
	 * @param view
	 *            The web view being instrumented.
	 * @param url
	 *            The URL of the page that needs to be loaded.
	 * @return Always true.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;
		Logger.warn(messages[5] + url);

		// URLs with this prefix are opened through an intent
		if (0 == url.indexOf(messages[3])) {
			Intent i = new Intent();
			i.setAction(messages[4]);
			i.setData(Uri.parse(url));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				AdToolbarLayout.getActivity(owner).startActivity(i);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			ret = true;
		} else {
			Logger.warn(messages[2] + url);
			view.loadUrl(url);
			view.setDownloadListener(new AdDownloadListener(this));
			ret = true;
		}

		return ret;
	}
}
