/*
 * On a dialog button click, builds an Intent whose action is the viewAction string and whose data
 * is the stored URL, then starts it from the context of the view returned by AdContainer.getView.
 * The action string is computed once in the static initializer when the class loads. The same
 * listener can be clicked more than once and starts a new Intent each time.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlDialogListener implements android.content.DialogInterface.OnClickListener {

    final AdContainer adView;
    private final String url;

    OpenUrlDialogListener(AdContainer adView, String url) {
        this.adView = adView;
        this.url = url;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(viewAction);
        intent.setData(Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
        // Activity, which Android otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdContainer.getView(adView).getContext().startActivity(intent);
    }

    private static final String viewAction;

    /**
     * Builds viewAction at class load by XORing each char with one of five keys chosen by its
     * index modulo 5, then interning the result.
     */
    static
    {
        char ac[] = "".toCharArray();
        if (ac.length < 2)
            ac[0] ^= 0x6b;
        for (int i1 = 0; ac.length > i1; i1++) {
            char c2 = ac[i1];
            switch(i1 % 5) {
            case 0: 
                ac[i1] = (char)(1 ^ c2);
                break;

            case 1: 
                ac[i1] = (char)(105 ^ c2);
                break;

            case 2: 
                ac[i1] = (char)(88 ^ c2);
                break;

            case 3: 
                ac[i1] = (char)(123 ^ c2);
                break;

            default:
                ac[i1] = (char)(107 ^ c2);
                break;
            }
        }

        viewAction = (new String(ac)).intern();
    }
}
