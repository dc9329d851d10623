/*
 * Timer task that, each time it fires, posts a new Message with what set to 3 to the ad view's
 * handler. This moves the follow-up work off the timer thread onto that handler's thread.
 */
package com.welvefen.adlib_android;

import android.os.Message;

import java.util.TimerTask;

final class ImpressionRefreshTask extends TimerTask {

    final ImpressionAdView adView;

    ImpressionRefreshTask(ImpressionAdView adView) {
        super();
        this.adView = adView;
    }

    public final void run() {
        Message message = new Message();
        message.what = 3;
        adView.handler.sendMessage(message);
    }
}
