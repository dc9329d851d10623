package com.welvefen.adlib_android;

import android.os.Message;

import java.util.TimerTask;

/**
 * This task sends message 5 to the impression view's handler.
 */
/* package */final class ImpressionPollRetryTask extends TimerTask {

	/**
	 * The parent view, whose handler receives the message.
	 */
	final ImpressionAdView adView;

	/**
	 * Constructs the task
	 * 
	 * @param nextParent
	 *            The view whose handler receives the message.
	 */
	/* package */ImpressionPollRetryTask( ImpressionAdView nextParent ) {
		adView = nextParent;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 5;
		adView.handler.sendMessage( msg );
	}
}
