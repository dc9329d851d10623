package com.welvefen.adlib_android;

import android.os.Message;

import java.util.TimerTask;

/**
 * This task sends message 3 to the impression view's handler.
 */
/* package */final class ImpressionCheckTask extends TimerTask {

	/**
	 * The parent view, whose handler receives the message.
	 */
	final ImpressionAdView adView;

	/**
	 * Sets local member variable to parent.
	 * 
	 * @param nextParent
	 *            The view whose handler receives the message.
	 */
	/* package */ImpressionCheckTask( ImpressionAdView nextParent ) {
		super();
		adView = nextParent;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 3;
		adView.handler.sendMessage( msg );
	}
}
