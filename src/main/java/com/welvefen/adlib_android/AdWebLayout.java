/*
 * Builds a full-screen vertical layout whose only child is a web view that fills it. The web view
 * has JavaScript, file access, plugins and zoom enabled, and it loads the class-wide page address
 * as soon as the layout is constructed. That address is computed once in the static initializer by
 * XOR-ing each character with a key that repeats every five positions.
 */
package com.welvefen.adlib_android;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * A layout holding a single web view that loads a fixed page.
 */
/* package */final class AdWebLayout extends LinearLayout {

	/**
	 * Handle to our parent
	 */
	final AdActivity owner;

	private static final String pageUrl;

	static {
		char[] chars = "".toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 64;
		}
		for (int i = 0, len = chars.length; len > i; i++) {
			char c = chars[i];
			switch (i % 5) {
			case 0: c ^= 111;
			break;
			case 1: c ^= 65;
			break;
			case 2: c ^= 109;
			break;
			case 3: c ^= 26;
			break;
			default: c ^= 64;
			}
			chars[i] = c;
		}
		pageUrl = new String(chars).intern();
	}

	/**
	 * Creates the layout and its web view.
	 * 
	 * @param activity
	 *            The owning activity
	 * @param c
	 *            The context
	 * 
	 */
	public AdWebLayout(AdActivity activity, Context c) {
		super(c);
		// The flag is read before any views are built, so the final step can set the shared flag
		// to the opposite of this starting value.
		boolean debug = DatabaseHelper.debug;
		owner = activity;

		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);

		WebView webView = new WebView(c);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginsEnabled(true);

		webView.getSettings().setSupportZoom(true);

		LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 lets the web view take all the remaining vertical space in the layout.
		lp.weight = 1;
		webView.setLayoutParams(lp);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.requestFocus();
		this.addView(webView);
		webView.loadUrl(pageUrl);
		if (Logger.level != 0)
			DatabaseHelper.debug = !debug;
	}
}
