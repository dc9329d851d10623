/*
 * Builds one list row for a download item: a fixed-height RelativeLayout with the bold white title
 * on the left and a clickable icon on the right. The icon bitmap is read from an app asset whose
 * name the static initializer computes when the class loads. The row's id and the icon's tag both
 * carry the item's id. A GalleryClickListener built with this layout handles icon taps, and it can
 * reach the owning activity through getActivity.
 */
package com.welvefen.adlib_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

final class AdItemLayout extends RelativeLayout {
    final AdActivity activity;

    /**
     * The outer layout takes the item id as its own view id, so each row in a parent can be found
     * by the id of the item it shows.
     */
    public AdItemLayout(AdActivity adActivity, Context context, com.welvefen.download.DownloadItem adItem) {
        super(context);
        activity = adActivity;
        setId(adItem.id);
        RelativeLayout row = new RelativeLayout(context);
        // The inner row is 100 raw pixels tall, not scaled by screen density, and its children
        // fill or centre within that height.
        row.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, 100));
        addView(row);
        android.widget.RelativeLayout.LayoutParams titleParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParams.addRule(ALIGN_PARENT_LEFT);
        titleParams.leftMargin = 10;
        titleParams.rightMargin = 5;
        TextView titleView = new TextView(context);
        titleView.setTextSize(18F);
        // Children get the fixed ids 100 and 110, so these ids repeat in every row and are only
        // unique inside one row.
        titleView.setId(100);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setText(adItem.title);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setLayoutParams(titleParams);
        row.addView(titleView);
        Bitmap icon = null;
        try {
            // The bitmap's own pixel width and height become the icon view's layout size below,
            // with no density scaling, unlike AdToolbarLayout, which multiplies asset sizes by the
            // activity scale.
            InputStream iconStream = getResources().getAssets().open(iconAssetName);
            icon = BitmapFactory.decodeStream(iconStream);
            iconStream.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();
        ImageView iconView = new ImageView(context);
        iconView.setId(110);
        android.widget.RelativeLayout.LayoutParams iconParams = new android.widget.RelativeLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.addRule(ALIGN_PARENT_RIGHT);
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.leftMargin = 5;
        iconParams.topMargin = 10;
        iconParams.rightMargin = 10;
        iconParams.bottomMargin = 10;
        // The tag holds the item id as an Integer, so a listener given this view can read which
        // item was tapped from the tag alone.
        iconView.setTag(Integer.valueOf(adItem.id));
        iconView.setBackgroundDrawable(new BitmapDrawable(icon));
        iconView.setLayoutParams(iconParams);
        iconView.setOnClickListener(new GalleryClickListener(this));
        row.addView(iconView);
    }

    /**
     * Static accessor so listener classes holding this layout can reach the activity it was built
     * for.
     */
    static AdActivity getActivity(AdItemLayout adItem) {
        return adItem.activity;
    }

    private static final String iconAssetName;

    /**
     * Computes iconAssetName once at class load: each char is XORed with one of five keys chosen
     * by its index modulo 5, so index 6 uses the key for case 1, and the result is interned.
     */
    static
    {
        char ac[] = "".toCharArray();
        if (ac.length < 2)
            ac[0] ^= 0x79;
        for (int i1 = 0; ac.length > i1; i1++) {
            char c2 = ac[i1];
            switch(i1 % 5) {
            case 0: 
                ac[i1] = (char)(7 ^ c2);
                break;

            case 1: 
                ac[i1] = (char)(65 ^ c2);
                break;

            case 2: 
                ac[i1] = (char)(46 ^ c2);
                break;

            case 3: 
                ac[i1] = (char)(27 ^ c2);
                break;

            default:
                ac[i1] = (char)(121 ^ c2);
                break;
            }
        }

        iconAssetName = (new String(ac)).intern();
    }
}
