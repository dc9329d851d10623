package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class FullAdDialogListener implements android.content.DialogInterface.OnClickListener {

    final FullAdView adView;

    FullAdDialogListener(FullAdView adview) {
        adView = adview;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
