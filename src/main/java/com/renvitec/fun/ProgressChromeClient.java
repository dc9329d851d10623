/*
 * Drives the owning activity's progressBar from WebView load progress and hides the bar once
 * loading reaches 100.
 */
package com.renvitec.fun;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient
extends WebChromeClient
{

	public final void onProgressChanged(WebView view, int progress)
	{
		super.onProgressChanged(view, progress);
		// Reads the activity's progressBar field directly, so the activity must set that field
		// before any page starts loading.
		activity.progressBar.setProgress(progress);
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		
	}
	
	final WooBookMoreActivity activity;
	
	ProgressChromeClient(WooBookMoreActivity activity) {
		this.activity = activity;
	}
}
