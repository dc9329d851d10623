/*
 * Hands any download the web page starts to the system as an ACTION_VIEW intent for its URL, sent
 * from the client's activity. User agent, type and length are ignored.
 */
package com.renvitec.fun;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener {

	final MoreWebViewClient client;

	WebDownloadListener(MoreWebViewClient client) {
		this.client = client;
	}

	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		client.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
