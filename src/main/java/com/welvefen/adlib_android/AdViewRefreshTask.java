/*
 * Timer task whose only job is posting an empty what 3 message to the ad view's handler, so the
 * handler's thread does the actual work.
 */
package com.welvefen.adlib_android;

import android.os.Message;

import java.util.TimerTask;

/*package*/ final class AdViewRefreshTask extends TimerTask {
	final WelvefenAdView adView; 
	
	AdViewRefreshTask(final WelvefenAdView adView) {
		this.adView = adView;
	}

	public final void run() {
		Message message = new Message();
		message.what = 3;
		adView.handler.sendMessage(message);
	}
}
