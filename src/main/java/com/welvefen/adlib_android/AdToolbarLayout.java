package com.welvefen.adlib_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

final class AdToolbarLayout extends LinearLayout {
    final AdActivity activity;
    RelativeLayout container;
    private ImageView imageView;
    ProgressBar progressBar;
    Handler handler;

    public AdToolbarLayout(AdActivity adActivity, Context context, String url) {
        super(context);
        activity = adActivity;
        container = null;
        progressBar = null;
        handler = new VisibilityHandler(this);
        boolean debug = DatabaseHelper.debug;
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
        setOrientation(1);
        setGravity(1);
        container = new RelativeLayout(context);
        addView(container);
        try {
            progressBar = new ProgressBar(context);
            ReflectionUtil.setField(progressBar, assetNames[5], new Boolean(false));
            progressBar.setIndeterminate(false);
            progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
            progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
            progressBar.setMinimumHeight(5);
            android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, (int)(5F * AdActivity.getScale(adActivity)));
            progressBar.setLayoutParams(layoutparams);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            container.addView(progressBar);
            imageView = new ImageView(context);
            imageView.setOnClickListener(new ShareClickListener(this, url));
            InputStream inputstream2 = getResources().getAssets().open(assetNames[7]);
            Bitmap bitmap2 = BitmapFactory.decodeStream(inputstream2);
            inputstream2.close();
            int i6 = (int)((float)bitmap2.getWidth() * AdActivity.getScale(adActivity));
            int i7 = (int)((float)bitmap2.getHeight() * AdActivity.getScale(adActivity));
            android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(i6, i7);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap2));
            imageView.setLayoutParams(layoutparams2);
        }
        catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
        AdActivity.setWebView(adActivity, new WebView(context));
        AdActivity.getWebView(adActivity).getSettings().setJavaScriptEnabled(true);
        AdActivity.getWebView(adActivity).getSettings().setAllowFileAccess(false);
        AdActivity.getWebView(adActivity).getSettings().setBuiltInZoomControls(true);
        AdActivity.getWebView(adActivity).getSettings().setPluginsEnabled(true);
        AdActivity.getWebView(adActivity).getSettings().setSupportZoom(true);
        addView(AdActivity.getWebView(adActivity));
        LinearLayout linearlayout = new LinearLayout(context);
        InputStream inputstream = null;
        try {
            inputstream = getResources().getAssets().open(assetNames[3]);
        }
        catch(IOException ioexception1) {
            ioexception1.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
        try {
            if(inputstream != null)
                inputstream.close();
        }
        catch(IOException ioexception3) {
            ioexception3.printStackTrace();
        }
        int i = (int)((float)bitmap.getHeight() * AdActivity.getScale(adActivity));
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, i);
        linearlayout.setGravity(80);
        linearlayout.setLayoutParams(layoutparams1);
        linearlayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(-2, i, 1.0F);
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setGravity(1);
        RelativeLayout relativelayout1 = new RelativeLayout(context);
        relativelayout1.setGravity(1);
        RelativeLayout relativelayout2 = new RelativeLayout(context);
        relativelayout2.setGravity(1);
        RelativeLayout relativelayout3 = new RelativeLayout(context);
        relativelayout3.setGravity(1);
        relativelayout.setLayoutParams(layoutparams3);
        relativelayout1.setLayoutParams(layoutparams3);
        relativelayout2.setLayoutParams(layoutparams3);
        relativelayout3.setLayoutParams(layoutparams3);
        adActivity.backButton = new Button(context);
        adActivity.forwardButton = new Button(context);
        try {
            InputStream inputstream1 = getResources().getAssets().open(assetNames[1]);
            adActivity.backIcon = BitmapFactory.decodeStream(inputstream1);
            inputstream1.close();
            InputStream inputstream4 = getResources().getAssets().open(assetNames[2]);
            adActivity.backDisabledIcon = BitmapFactory.decodeStream(inputstream4);
            inputstream4.close();
            int j = (int)((float)adActivity.backIcon.getWidth() * AdActivity.getScale(adActivity));
            int k = (int)((float)adActivity.backIcon.getHeight() * AdActivity.getScale(adActivity));
            android.widget.LinearLayout.LayoutParams layoutparams4 = new android.widget.LinearLayout.LayoutParams(j, k);
            adActivity.backButton.setLayoutParams(layoutparams4);
            InputStream inputstream6 = getResources().getAssets().open(assetNames[0]);
            adActivity.forwardIcon = BitmapFactory.decodeStream(inputstream6);
            inputstream6.close();
            InputStream inputstream7 = getResources().getAssets().open(assetNames[6]);
            adActivity.forwardDisabledIcon = BitmapFactory.decodeStream(inputstream7);
            inputstream7.close();
            int l = (int)((float)adActivity.forwardIcon.getWidth() * AdActivity.getScale(adActivity));
            int i1 = (int)((float)adActivity.forwardIcon.getHeight() * AdActivity.getScale(adActivity));
            android.widget.LinearLayout.LayoutParams layoutparams5 = new android.widget.LinearLayout.LayoutParams(l, i1);
            adActivity.forwardButton.setLayoutParams(layoutparams5);
            if(AdActivity.getWebView(adActivity).canGoBack()) {
                adActivity.backButton.setBackgroundDrawable(new BitmapDrawable(adActivity.backIcon));
                if(debug)
                    adActivity.backButton.setBackgroundDrawable(new BitmapDrawable(adActivity.backDisabledIcon));
            } else {
                adActivity.backButton.setBackgroundDrawable(new BitmapDrawable(adActivity.backDisabledIcon));
            }
            adActivity.backButton.setOnClickListener(new BackButtonListener(this));
            if(AdActivity.getWebView(adActivity).canGoForward()) {
                adActivity.forwardButton.setBackgroundDrawable(new BitmapDrawable(adActivity.forwardIcon));
                if(debug)
                    adActivity.forwardButton.setBackgroundDrawable(new BitmapDrawable(adActivity.forwardDisabledIcon));
            } else {
                adActivity.forwardButton.setBackgroundDrawable(new BitmapDrawable(adActivity.forwardDisabledIcon));
            }
            adActivity.forwardButton.setOnClickListener(new ForwardButtonListener(this));
            Button button = new Button(context);
            button.setOnClickListener(new ReloadListener(this));
            InputStream inputstream2_1 = getResources().getAssets().open(assetNames[4]);
            Bitmap bitmap2_1 = BitmapFactory.decodeStream(inputstream2_1);
            inputstream2_1.close();
            int j1 = (int)((float)bitmap2_1.getWidth() * AdActivity.getScale(adActivity));
            int i2 = (int)((float)bitmap2_1.getHeight() * AdActivity.getScale(adActivity));
            android.widget.LinearLayout.LayoutParams layoutparams6 = new android.widget.LinearLayout.LayoutParams(j1, i2);
            button.setLayoutParams(layoutparams6);
            button.setBackgroundDrawable(new BitmapDrawable(bitmap2_1));
            relativelayout.addView(adActivity.backButton);
            relativelayout1.addView(adActivity.forwardButton);
            relativelayout2.addView(button);
            relativelayout3.addView(imageView);
            linearlayout.addView(relativelayout);
            linearlayout.addView(relativelayout1);
            linearlayout.addView(relativelayout2);
            linearlayout.addView(relativelayout3);
            addView(linearlayout);
        }
        catch(IOException ioexception2) {
            ioexception2.printStackTrace();
        }
        android.widget.LinearLayout.LayoutParams layoutparams7 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams7.weight = 1.0F;
        AdActivity.getWebView(adActivity).setLayoutParams(layoutparams7);
        AdActivity.getWebView(adActivity).getSettings().setJavaScriptEnabled(true);
        AdActivity.getWebView(adActivity).requestFocus();
        AdActivity.getWebView(adActivity).setWebChromeClient(new ProgressChromeClient(this));
        AdActivity.getWebView(adActivity).setWebViewClient(new AdWebViewClient(this));
        AdActivity.getWebView(adActivity).loadUrl(url);
    }

    static AdActivity getActivity(AdToolbarLayout adtoolbarlayout) {
        return adtoolbarlayout.activity;
    }

    // Reverses the XOR obfuscation of the string table.
    private static String decryptChars(char[] ac) {
        for (int j = 0; ac.length > j; j++) {
            char c = ac[j];
            switch (j % 5) {
            case 0:
                ac[j] = (char) (21 ^ c);
                break;

            case 1:
                ac[j] = (char) (52 ^ c);
                break;

            case 2:
                ac[j] = (char) (61 ^ c);
                break;

            case 3:
                ac[j] = (char) (53 ^ c);
                break;

            default:
                ac[j] = (char) (84 ^ c);
                break;
            }
        }

        return (new String(ac)).intern();
    }

    private static char[] prepareChars(String s) {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
            ac[0] ^= 0x54;
        return ac;
    }

    private static final String assetNames[] = {
        decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars(""))
    };

}
