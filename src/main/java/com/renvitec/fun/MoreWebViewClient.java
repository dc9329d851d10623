/*
 * Keeps every link the store page follows inside the same WebView and attaches a
 * WebDownloadListener built from this client on each navigation.
 */
package com.renvitec.fun;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MoreWebViewClient
extends WebViewClient
{
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		view.setDownloadListener(new WebDownloadListener(this));
		// Returning true tells the WebView that the load was handled here.
		return true;
	}
	
	final WooBookMoreActivity activity;
	
	MoreWebViewClient(WooBookMoreActivity activity) {
		this.activity = activity;
	}
}
