/*
 * Timer task whose every run calls AdRefresher.refresh on the owner it was built with, on the
 * timer's thread.
 */
package com.welvefen.adlib_android;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

    final AdRefresher owner;

    RefreshTask(AdRefresher adrefresher) {
        super();
        owner = adrefresher;
    }

    public final void run() {
        AdRefresher.refresh(owner);
    }
}
