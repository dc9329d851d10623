/*
 * Runs on a timer to decide, for one ad view, whether to request a fresh ad or replay a cached
 * one, and hands the outcome to the view's handler. It does this work only while the view is
 * active and either has no banner or the banner overlay is hidden. A fresh request is throttled by
 * comparing the last impression time, kept in a preference store, with the view's refresh
 * interval. Results travel as Message objects with what 1, carrying an AdInfo or null and
 * sometimes a bundle with the cached file string. A what 4 message is sent last on every run.
 */
package com.welvefen.adlib_android;

import android.os.Bundle;
import android.os.Message;

import com.welvefen.download.AppHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TimerTask;

final class AdLoadTask extends TimerTask {
	final WelvefenAdView adView;

	AdLoadTask(final WelvefenAdView adView) {
		this.adView = adView;
	}

	public final void run() {
		boolean debug = DatabaseHelper.debug;
		if (WelvefenAdView.isActive(adView)) {
			AdRequestClient.setUnitId(WelvefenAdView.getAdUnit().getId());
			
			if ((WelvefenAdView.getBanner(adView) != null && AdBannerView.overlayHidden)
					|| WelvefenAdView.getBanner(adView) == null) {
				long now = System.currentTimeMillis();
				PrefStore configStore = PrefStore.getInstance(WelvefenAdView.getAppContext(adView), null);
				PrefStore adStore = PrefStore.getInstance(WelvefenAdView.getAppContext(adView), AppHelper.getPrefsName());
				HashMap savedValues = configStore.loadAllKeyValues();
				
				boolean refresh = true;
				if (savedValues.containsKey(IMPRESSION_TIME)) {
					long lastImpressionTime = Long.valueOf(
							(String) savedValues.get(IMPRESSION_TIME)).longValue();
					
					// Elapsed whole seconds since the last impression. The long division truncates
					// before BigDecimal sees the value, so 25 900 ms gives 25.
					long interval = new BigDecimal(
							(now - lastImpressionTime) / 1000).setScale(0,
							BigDecimal.ROUND_HALF_UP).intValue();
					// The threshold in seconds is the refresh interval less ten. With 30 000 ms it
					// is 20, so an impression 15 s ago suppresses the request and one 25 s ago
					// allows it.
					int viewRefresh = WelvefenAdView.getRefreshInterval() / 1000 - 10;
					
					if (interval < viewRefresh)
						refresh = false;
				}

				sendAd: {
					if (refresh) {
						// Records this attempt's time before requesting, so the next timer run
						// measures from now.
						configStore.replaceValue(IMPRESSION_TIME, Long
								.valueOf(now).toString());
						Logger.warn(LOG_STRINGS[1]);
						adView.requestAd();
						// Unless the debug flag is set, a fresh request ends the block here; with
						// the flag set, the cached and fallback paths run as well.
						if (!debug)
							break sendAd;
					}
					// The cached ad comes from the AppHelper-named store, not the config store
					// that holds the impression time.
					AdInfo cachedAd = adStore.loadAd();
					if (cachedAd != null && !cachedAd.equals("")) {
						Logger.warn(LOG_STRINGS[3]);

						String adString = null;
						cachedAd.setContext(WelvefenAdView.getAppContext(adView));
						adView.getContext();
						adString = cachedAd.loadCachedFile(cachedAd.getClickTag(),
								cachedAd.getLandingUrl(), WelvefenAdView.getAdSize(adView));
						// The handler gets the ad as obj and the loaded file string in the bundle
						// under the third decoded key.
						Message message = new Message();
						message.obj = cachedAd;
						Bundle bundle = new Bundle();
						bundle.putString(LOG_STRINGS[2], adString);
						message.setData(bundle);
						message.what = 1;
						adView.handler.sendMessage(message);
						if (!debug)
							break sendAd;
					}
					Logger.warn(LOG_STRINGS[4]);

					// Fallback message with the same what code but no bundle; obj is null when no
					// cached ad was found.
					Message message = new Message();
					message.obj = cachedAd;
					message.what = 1;
					adView.handler.sendMessage(message);
				}
			}
		}
		// Sent whatever happened above, including when the view is inactive.
		Message message = new Message();
		message.what = 4;
		adView.handler.sendMessage(message);
	}

    private static final String[] LOG_STRINGS = new String[] {
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars(""))
    };

    /**
     * Returns the string's characters, XORing the first one with 0x61 only when there are fewer
     * than two.
     */
    private static char[] toXorChars(String encrypted) {
        char[] encryptedChars = encrypted.toCharArray();
        if (encryptedChars.length < 2) encryptedChars[0] ^= 0x61;
        return encryptedChars;
    }

    /**
     * Decodes in place by XORing each character with a key chosen by its position mod 5, so
     * position 7 uses the key for 2. The result is interned so equal strings share one instance.
     */
    private static String decryptString(char[] encryptedChars) {
        int index = 0;
        int length = encryptedChars.length;
        int key;
        while (length > index) {
            char encrypted = encryptedChars[index];
            switch (index % 5) {
                case 0: key = 56; break;
                case 1: key = 30; break;
                case 2: key = 51; break;
                case 3: key = 92; break;
                default: key = 97; break;
            }
            encryptedChars[index] = (char) (encrypted ^ key);
            index++;
        }
        return new String(encryptedChars).intern();
    }

    /**
     * This is the preference key for the impression time. It reads LOG_STRINGS, so it must stay
     * declared after that array to see it initialised.
     */
    private static final String IMPRESSION_TIME = LOG_STRINGS[0];
}
