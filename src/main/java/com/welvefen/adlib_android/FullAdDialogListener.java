/*
 * Dialog button listener that keeps a FullAdView reference, but its onClick body is empty, so a
 * click runs none of its own code.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class FullAdDialogListener implements android.content.DialogInterface.OnClickListener {

    final FullAdView adView;

    FullAdDialogListener(FullAdView adView) {
        this.adView = adView;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
