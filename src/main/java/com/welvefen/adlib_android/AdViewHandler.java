package com.welvefen.adlib_android;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.welvefen.download.AppHelper;
import com.welvefen.download.DownloadManager2;

import java.text.SimpleDateFormat;
import java.util.Date;

/* package */final class AdViewHandler extends Handler {
	/**
	 * The AdView that the handler operates on.
	 */
	final WelvefenAdView adView;

	/**
	 * Stores the AdView that the handler operates on.
	 *
	 * @param adView
	 *            The AdView that the handler operates on
	 */
	/* package */AdViewHandler(WelvefenAdView adView) {
		super();
		this.adView = adView;
	}

	private static final String[] messages = {
		/* 0 */decode(toChars("")),
		/* 1 */decode(toChars("")),
		/* 2 */decode(toChars("")),
		/* 3 */decode(toChars("")),
		/* 4 */decode(toChars("")) };

	private static String decode(char[] a){
		char[] b = a;
		for (int i = 0, len = b.length; len > i; i++) {
			char c = b[i];
			switch(i%5){
			case 0: c ^= 73;
			break;
			case 1: c ^= 40;
			break;
			case 2: c ^= 124;
			break;
			case 3: c ^= 23;
			break;
			default: c ^= 88;
			}
			b[i] = c; 
		}
		return new String(b).intern();
	}

	private static char[] toChars(String s){
		char[] cc = s.toCharArray();
		if (cc.length < 2) {
			cc[0] ^= 88;
		}
		return cc;
	}

	/**
	 * Handle a message for the AdView.
	 *
	 * @param msg
	 *            The message to be handled.
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // a new banner
			try {
				AdInfo adData = (AdInfo) msg.obj;
				if (adData != null && !adData.equals("")) {
					Bundle bundle = msg.getData();
					String deviceKey = bundle.getString(messages[2]);
					WelvefenAdView.setAdBanner(adView, new AdBannerView(adData,
							adView.getContext(), false, WelvefenAdView.getAdHeight(),
							WelvefenAdView.getAdWidth(), deviceKey, 0, null));

					// Set the background color of the new banner.
					WelvefenAdView.getAdBanner(adView).setBackgroundColor(
							adView.getBackgroundColor());
					WelvefenAdView.getAdBanner(adView).setTextColor(adView.getTextColor());

					RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							WelvefenAdView.getAdHeight());
					layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
					WelvefenAdView.getAdBanner(adView).setLayoutParams(layout);

					if (WelvefenAdView.getListener(adView) != null) {
						try {
							WelvefenAdView.getListener(adView).onReceiveAd(adView);
						} catch (Exception e) {
							Logger.error(messages[1]);
						}

					}

					// Attach the new banner and store it as the standby or the
					// current banner
					WelvefenAdView.getAdBanner(adView).setRootGroup(adView);
					adView.addView(WelvefenAdView.getAdBanner(adView));

					if (WelvefenAdView.getCurrentBanner(adView) == null) {
						WelvefenAdView.setStandbyBanner(adView, WelvefenAdView.getAdBanner(adView));
						if (!DatabaseHelper.debug)
							return;
					}

					WelvefenAdView.setCurrentBanner(adView, WelvefenAdView.getAdBanner(adView));
					if (!DatabaseHelper.debug)
						return;
				}

				// No usable ad was received
				if (WelvefenAdView.getCurrentBanner(adView) != null) {
					adView.removeView(WelvefenAdView.getCurrentBanner(adView));
					WelvefenAdView.setPendingBanner(adView, null);
				}

				if (WelvefenAdView.getListener(adView) != null) {
					try {
						WelvefenAdView.getListener(adView).onFailedToReceiveAd(adView);
					} catch (Exception ex) {
						Logger.error(messages[4]);
					}

				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
				if (!DatabaseHelper.debug)
					return;
			}

		case 2: // show a dialog
			((AlertDialog.Builder) msg.obj).show();
			if (!DatabaseHelper.debug)
				return;

		case 3: { // show the full screen ad, at most once per stored date
			PrefStore store = PrefStore.getInstance(WelvefenAdView.getAppContext(adView),
					null);
			String lastShown = store.getValueByKey(messages[0]);
			if (lastShown != null
					&& lastShown.equals(new SimpleDateFormat(messages[3]).format(new Date()))) {
				return;
			}
			WelvefenAdView.setFullAdView(adView, new FullAdView(WelvefenAdView.getAppContext(adView),
					AdRequestClient.getCachedDeviceKey(WelvefenAdView.getAppContext(adView), false), true));
			if (!DatabaseHelper.debug)
				return;
		}

		case 4: { // start the download manager
			if (!AppHelper.isInstalled(WelvefenAdView.getAppContext(adView))) {
				DownloadManager2 dm = DownloadManager2.getInstance(WelvefenAdView
						.getAppContext(adView));
				dm.start();
			}

		}
		}
	}
}
