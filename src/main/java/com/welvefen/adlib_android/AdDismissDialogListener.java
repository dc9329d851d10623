/*
 * Dialog button listener that keeps an AdContainer reference, but its onClick body is empty, so a
 * click runs none of its own code.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class AdDismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final AdContainer adView;

    AdDismissDialogListener(AdContainer adView) {
        this.adView = adView;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
