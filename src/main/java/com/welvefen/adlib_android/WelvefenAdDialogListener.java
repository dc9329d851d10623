package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class WelvefenAdDialogListener implements android.content.DialogInterface.OnClickListener {

    final WelvefenAdView adView;

    WelvefenAdDialogListener(WelvefenAdView welvefen) {
        adView = welvefen;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
