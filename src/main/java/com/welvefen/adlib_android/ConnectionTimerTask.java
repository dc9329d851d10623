package com.welvefen.adlib_android;

import android.os.Message;

import java.util.TimerTask;

/**
 * This task sends a message to the banner's handler.
 */
/* package */final class ConnectionTimerTask extends TimerTask {

	final AdBannerView parentBanner;

	/**
	 * Set the locally store variable.
	 *
	 * @param parentBanner
	 *            The AdBannerView that will receive the message.
	 */
	/* package */ConnectionTimerTask(AdBannerView parentBanner) {
		super();
		this.parentBanner = parentBanner;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = AdBannerView.MSG_HIDE_OVERLAY;
		parentBanner.handler.sendMessage(msg);
	}
}
