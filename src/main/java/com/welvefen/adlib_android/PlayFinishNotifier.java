/*
 * Calls onPlayFinish on the listener of the holder's ad view on its own thread, and does nothing
 * when no listener is set.
 */
package com.welvefen.adlib_android;

final class PlayFinishNotifier extends Thread {
    final AdViewHolder holder;

    PlayFinishNotifier(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (FullAdView.getListener(AdViewHolder.getAdView(holder))!=null){
            FullAdView.getListener(AdViewHolder.getAdView(holder)).onPlayFinish();
        }
    }
}
