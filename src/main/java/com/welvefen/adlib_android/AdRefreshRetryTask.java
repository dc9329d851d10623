package com.welvefen.adlib_android;

import android.os.Message;

import java.util.TimerTask;

/**
 * This task hands the owner's ad data to the owner's handler.
 */
/* package */final class AdRefreshRetryTask extends TimerTask {

	/**
	 * Keep the parent
	 */
	final AdCloseClickListener parent;

	/**
	 * Constructs the object
	 *
	 * @param adCloseClickListener
	 *            The parent object.
	 */
	/* package */AdRefreshRetryTask(AdCloseClickListener adCloseClickListener) {
		super();
		this.parent = adCloseClickListener;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = AdBannerView.MSG_REFRESH;
		msg.obj = AdCloseClickListener.getOwner(parent).adData;
		AdCloseClickListener.getOwner(parent).handler.sendMessage(msg);
	}
}
