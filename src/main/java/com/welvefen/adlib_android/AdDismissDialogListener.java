package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class AdDismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final AdContainer adView;

    AdDismissDialogListener(AdContainer addialog) {
        adView = addialog;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
