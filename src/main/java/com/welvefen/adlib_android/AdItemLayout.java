package com.welvefen.adlib_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

final class AdItemLayout extends RelativeLayout {
    final AdActivity activity;

    public AdItemLayout(AdActivity adActivity, Context context, com.welvefen.download.DownloadItem adItem) {
        super(context);
        activity = adActivity;
        setId(adItem.id);
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, 100));
        addView(relativelayout);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -1);
        layoutparams.addRule(9);
        layoutparams.leftMargin = 10;
        layoutparams.rightMargin = 5;
        TextView textview = new TextView(context);
        textview.setTextSize(18F);
        textview.setId(100);
        textview.setTextColor(-1);
        textview.setTypeface(Typeface.DEFAULT, 1);
        textview.setText(adItem.title);
        textview.setGravity(16);
        textview.setLayoutParams(layoutparams);
        relativelayout.addView(textview);
        Bitmap bitmap = null;
        try {
            InputStream inputstream = getResources().getAssets().open(iconAssetName);
            bitmap = BitmapFactory.decodeStream(inputstream);
            inputstream.close();
        }
        catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        ImageView imageview = new ImageView(context);
        imageview.setId(110);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(i, j);
        layoutparams1.addRule(11);
        layoutparams1.addRule(15);
        layoutparams1.leftMargin = 5;
        layoutparams1.topMargin = 10;
        layoutparams1.rightMargin = 10;
        layoutparams1.bottomMargin = 10;
        imageview.setTag(Integer.valueOf(adItem.id));
        imageview.setBackgroundDrawable(new BitmapDrawable(bitmap));
        imageview.setLayoutParams(layoutparams1);
        imageview.setOnClickListener(new GalleryClickListener(this));
        relativelayout.addView(imageview);
    }

    static AdActivity getActivity(AdItemLayout adItem) {
        return adItem.activity;
    }

    private static final String iconAssetName;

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
