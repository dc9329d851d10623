/*
 * Builds the in-app browser screen as a vertical stack: a container with a thin progress bar, a
 * WebView that fills the remaining height, and a bottom toolbar with back, forward, reload and
 * share controls. The WebView, the back and forward buttons and their enabled and disabled bitmaps
 * are stored on the AdActivity, so they are shared with that activity and reachable after
 * construction. Image and field names come from the assetNames table, which is built when the
 * class loads. The WebView's chrome and view clients and each button listener are constructed with
 * this layout, so they can reach its progressBar, handler and activity. The given URL is loaded
 * only after all views and clients are set up.
 */
package com.welvefen.adlib_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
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
    /**
     * Holds the progress bar above the WebView. It stays null only until the constructor replaces
     * it.
     */
    RelativeLayout container;
    private ImageView imageView;
    ProgressBar progressBar;
    /**
     * A VisibilityHandler bound to this layout, created before any views so it exists when the
     * clients set up below start running.
     */
    Handler handler;

    public AdToolbarLayout(AdActivity adActivity, Context context, String url) {
        super(context);
        activity = adActivity;
        container = null;
        progressBar = null;
        handler = new VisibilityHandler(this);
        // The debug flag is read once here and only affects which back and forward icons are
        // chosen at construction.
        boolean debug = DatabaseHelper.debug;
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        container = new RelativeLayout(context);
        addView(container);
        try {
            progressBar = new ProgressBar(context);
            // Sets a boolean field on the progress bar through ReflectionUtil, with the field
            // named by assetNames entry 5, before indeterminate mode is turned off.
            ReflectionUtil.setField(progressBar, assetNames[5], new Boolean(false));
            progressBar.setIndeterminate(false);
            progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
            progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
            progressBar.setMinimumHeight(5);
            // Height is 5 scaled by the activity scale and then truncated, for example 5 × 1.5 =
            // 7.5 becomes 7 px.
            android.widget.RelativeLayout.LayoutParams progressParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, (int)(5F * AdActivity.getScale(adActivity)));
            progressBar.setLayoutParams(progressParams);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            container.addView(progressBar);
            imageView = new ImageView(context);
            // The share image gets its listener and URL here, but it is only placed in the
            // toolbar's share cell later in the second asset-loading block.
            imageView.setOnClickListener(new ShareClickListener(this, url));
            InputStream shareStream = getResources().getAssets().open(assetNames[7]);
            Bitmap shareIcon = BitmapFactory.decodeStream(shareStream);
            shareStream.close();
            // Asset sizes are multiplied by the activity scale, for example a 32 px icon at scale
            // 1.5 is laid out at 48 px.
            int shareWidth = (int)(shareIcon.getWidth() * AdActivity.getScale(adActivity));
            int shareHeight = (int)(shareIcon.getHeight() * AdActivity.getScale(adActivity));
            android.widget.LinearLayout.LayoutParams shareParams = new android.widget.LinearLayout.LayoutParams(shareWidth, shareHeight);
            imageView.setBackgroundDrawable(new BitmapDrawable(shareIcon));
            imageView.setLayoutParams(shareParams);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        // The new WebView is stored on the activity, and every later use goes through getWebView,
        // so this layout and the activity work on the same instance.
        AdActivity.setWebView(adActivity, new WebView(context));
        AdActivity.getWebView(adActivity).getSettings().setJavaScriptEnabled(true);
        AdActivity.getWebView(adActivity).getSettings().setAllowFileAccess(false);
        AdActivity.getWebView(adActivity).getSettings().setBuiltInZoomControls(true);
        AdActivity.getWebView(adActivity).getSettings().setPluginsEnabled(true);
        AdActivity.getWebView(adActivity).getSettings().setSupportZoom(true);
        addView(AdActivity.getWebView(adActivity));
        LinearLayout toolbar = new LinearLayout(context);
        // The stream stays null if the asset cannot be opened, which is why the close below checks
        // for null.
        InputStream toolbarStream = null;
        try {
            toolbarStream = getResources().getAssets().open(assetNames[3]);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        Bitmap toolbarBackground = BitmapFactory.decodeStream(toolbarStream);
        try {
            if(toolbarStream != null)
                toolbarStream.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        // The toolbar's height is taken from its background bitmap's height times the scale, and
        // every toolbar cell reuses that height.
        int toolbarHeight = (int)(toolbarBackground.getHeight() * AdActivity.getScale(adActivity));
        android.widget.LinearLayout.LayoutParams toolbarParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, toolbarHeight);
        toolbar.setGravity(Gravity.BOTTOM);
        toolbar.setLayoutParams(toolbarParams);
        toolbar.setBackgroundDrawable(new BitmapDrawable(toolbarBackground));
        // One params object with weight 1 is shared by all four cells, so they split the toolbar's
        // spare width equally.
        android.widget.LinearLayout.LayoutParams cellParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, toolbarHeight, 1.0F);
        RelativeLayout backCell = new RelativeLayout(context);
        backCell.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout forwardCell = new RelativeLayout(context);
        forwardCell.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout reloadCell = new RelativeLayout(context);
        reloadCell.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout shareCell = new RelativeLayout(context);
        shareCell.setGravity(Gravity.CENTER_HORIZONTAL);
        backCell.setLayoutParams(cellParams);
        forwardCell.setLayoutParams(cellParams);
        reloadCell.setLayoutParams(cellParams);
        shareCell.setLayoutParams(cellParams);
        // The buttons and their icons are activity fields, not locals, so they stay reachable
        // through the activity after this constructor returns.
        adActivity.backButton = new Button(context);
        adActivity.forwardButton = new Button(context);
        try {
            InputStream backStream = getResources().getAssets().open(assetNames[1]);
            adActivity.backIcon = BitmapFactory.decodeStream(backStream);
            backStream.close();
            InputStream backDisabledStream = getResources().getAssets().open(assetNames[2]);
            adActivity.backDisabledIcon = BitmapFactory.decodeStream(backDisabledStream);
            backDisabledStream.close();
            int backWidth = (int)(adActivity.backIcon.getWidth() * AdActivity.getScale(adActivity));
            int backHeight = (int)(adActivity.backIcon.getHeight() * AdActivity.getScale(adActivity));
            android.widget.LinearLayout.LayoutParams backParams = new android.widget.LinearLayout.LayoutParams(backWidth, backHeight);
            adActivity.backButton.setLayoutParams(backParams);
            InputStream forwardStream = getResources().getAssets().open(assetNames[0]);
            adActivity.forwardIcon = BitmapFactory.decodeStream(forwardStream);
            forwardStream.close();
            InputStream forwardDisabledStream = getResources().getAssets().open(assetNames[6]);
            adActivity.forwardDisabledIcon = BitmapFactory.decodeStream(forwardDisabledStream);
            forwardDisabledStream.close();
            int forwardWidth = (int)(adActivity.forwardIcon.getWidth() * AdActivity.getScale(adActivity));
            int forwardHeight = (int)(adActivity.forwardIcon.getHeight() * AdActivity.getScale(adActivity));
            android.widget.LinearLayout.LayoutParams forwardParams = new android.widget.LinearLayout.LayoutParams(forwardWidth, forwardHeight);
            adActivity.forwardButton.setLayoutParams(forwardParams);
            // This runs before loadUrl at the end of the constructor, so a new WebView has no
            // history yet and the disabled images are normally what shows first.
            if(AdActivity.getWebView(adActivity).canGoBack()) {
                adActivity.backButton.setBackgroundDrawable(new BitmapDrawable(adActivity.backIcon));
                // With debug set, the enabled image is replaced at once by the disabled one, so in
                // that mode the button shows the disabled image either way.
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
            Button reloadButton = new Button(context);
            reloadButton.setOnClickListener(new ReloadListener(this));
            InputStream reloadStream = getResources().getAssets().open(assetNames[4]);
            Bitmap reloadIcon = BitmapFactory.decodeStream(reloadStream);
            reloadStream.close();
            int reloadWidth = (int)(reloadIcon.getWidth() * AdActivity.getScale(adActivity));
            int reloadHeight = (int)(reloadIcon.getHeight() * AdActivity.getScale(adActivity));
            android.widget.LinearLayout.LayoutParams reloadParams = new android.widget.LinearLayout.LayoutParams(reloadWidth, reloadHeight);
            reloadButton.setLayoutParams(reloadParams);
            reloadButton.setBackgroundDrawable(new BitmapDrawable(reloadIcon));
            // The toolbar is added only if every asset in this try block loads; an IOException
            // skips the rest of the block, including addView(toolbar).
            backCell.addView(adActivity.backButton);
            forwardCell.addView(adActivity.forwardButton);
            reloadCell.addView(reloadButton);
            shareCell.addView(imageView);
            toolbar.addView(backCell);
            toolbar.addView(forwardCell);
            toolbar.addView(reloadCell);
            toolbar.addView(shareCell);
            addView(toolbar);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        // WRAP_CONTENT height with weight 1 lets the WebView take all the vertical space left
        // after the progress container and the toolbar.
        android.widget.LinearLayout.LayoutParams webParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        webParams.weight = 1.0F;
        AdActivity.getWebView(adActivity).setLayoutParams(webParams);
        AdActivity.getWebView(adActivity).getSettings().setJavaScriptEnabled(true);
        AdActivity.getWebView(adActivity).requestFocus();
        // Both clients are attached before loadUrl, so callbacks for the first page already go to
        // them.
        AdActivity.getWebView(adActivity).setWebChromeClient(new ProgressChromeClient(this));
        AdActivity.getWebView(adActivity).setWebViewClient(new AdWebViewClient(this));
        AdActivity.getWebView(adActivity).loadUrl(url);
    }

    /**
     * Static accessor used by the listeners and clients built with this layout to reach the owning
     * activity.
     */
    static AdActivity getActivity(AdToolbarLayout layout) {
        return layout.activity;
    }

    // Reverses the XOR obfuscation of the string table.
    private static String decryptChars(char[] ac) {
        // The array is changed in place: the char at index j is XORed with the key for j modulo 5,
        // so index 7 uses 61. The result is interned.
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

    /**
     * Arrays shorter than two chars get an extra XOR of their first char with 0x54, the same value
     * as the default key, before decryptChars runs.
     */
    private static char[] prepareChars(String s) {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
            ac[0] ^= 0x54;
        return ac;
    }

    /**
     * Entries are used by index: 0 forward icon, 1 back icon, 2 back disabled icon, 3 toolbar
     * background, 4 reload icon, 5 progress bar field name, 6 forward disabled icon, 7 share icon.
     * All are computed once at class load.
     */
    private static final String assetNames[] = {
        decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars("")), decryptChars(prepareChars(""))
    };

}
