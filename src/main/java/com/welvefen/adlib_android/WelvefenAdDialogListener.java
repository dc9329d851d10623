/*
 * Dialog button listener that keeps a WelvefenAdView reference, but its onClick body is empty, so
 * a click runs none of its own code.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class WelvefenAdDialogListener implements android.content.DialogInterface.OnClickListener {

    final WelvefenAdView adView;

    WelvefenAdDialogListener(WelvefenAdView adView) {
        this.adView = adView;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
