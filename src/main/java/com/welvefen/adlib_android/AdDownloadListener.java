/*
 * Receives WebView download requests, logs the URL after a fixed prefix, and passes every download
 * parameter to AdActivity.handleDownload. The target activity comes from the owning
 * AdWebViewClient through AdToolbarLayout.getActivity. Each call repeats that lookup, so the
 * listener keeps no state beyond its holder.
 */
package com.welvefen.adlib_android;

import android.webkit.DownloadListener;

final class AdDownloadListener implements DownloadListener {
    /**
     * Computed once in the static block below: each character is XOR-ed with a key chosen by its
     * position modulo five, and the result is interned.
     */
    private static final String downloadLogPrefix;

    static {
        char[] chars = "".toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x70;
        }
        final int charsLength = chars.length;
        for (int i = 0; charsLength > i; i++) {
            char c = chars[i];
            switch (i % 5) {
            case 0:
                chars[i] = (char) (c ^ 0x58);
                break;
            case 1:
                chars[i] = (char) (c ^ 0x63);
                break;
            case 2:
                chars[i] = (char) (c ^ 0x62);
                break;
            case 3:
                chars[i] = (char) (c ^ 0x28);
                break;
            default:
                chars[i] = (char) (c ^ 0x70);
                break;
            }
        }
        downloadLogPrefix = new String(chars).intern();
    }

    /**
     * Read only in onDownloadStart, to reach the activity that handles each download.
     */
    final AdWebViewClient adHolder;

    AdDownloadListener(AdWebViewClient adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent,
                                      String contentDisposition, String mimetype, long contentLength) {
        Logger.warn(new StringBuilder(downloadLogPrefix).append(url).toString());
        AdActivity.handleDownload(AdToolbarLayout
                .getActivity(AdWebViewClient.getOwner(adHolder)), url, userAgent,
                contentDisposition, mimetype, contentLength);
    }
}
