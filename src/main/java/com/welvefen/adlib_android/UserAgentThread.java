package com.welvefen.adlib_android;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

final class UserAgentThread extends Thread {
	private final Context context;
	
	UserAgentThread(Context context){
		this.context = context;
	}
	
	@Override
    public final void run() {
        Looper.prepare();
        WebView w = new WebView(context);
        WebSettings settings = w.getSettings();
        String ua = settings.getUserAgentString();
        FullAdView.setUserAgent(ua);
        Looper.myLooper().quit();
        Looper.loop();
    }
	
}
