/*
 * Timer task that, while the current impression ad view is on screen, either asks for a new ad or
 * replays a stored one through the view's handler. It acts only when no listener is set or the
 * debug flag is on. The last request time in the shared preference store decides between the two
 * paths. If that time is too recent, a stored AdInfo from the download preference store is sent
 * along with its cached landing file path; otherwise the time is saved and a new request goes out.
 * Outside debug mode the first path taken returns, while in debug mode every step runs in turn.
 */
package com.welvefen.adlib_android;

import android.os.Bundle;
import android.os.Message;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TimerTask;

final class ImpressionLoadTask extends TimerTask {

    final ImpressionAdView adView;

    ImpressionLoadTask(ImpressionAdView adView) {
        super();
        this.adView = adView;
    }

    /**
     * Each char is XORed in place with a key picked by its position modulo 5, and the result is
     * interned.
     */
    private static String decryptChars(char[] ac) {
        for (int j = 0; ac.length > j; j++) {
            char c = ac[j];
            switch (j % 5) {
            case 0:
                ac[j] = (char) (46 ^ c);
                break;

            case 1:
                ac[j] = (char) (70 ^ c);
                break;

            case 2:
                ac[j] = (char) (30 ^ c);
                break;

            case 3:
                ac[j] = (char) (104 ^ c);
                break;

            default:
                ac[j] = (char) (10 ^ c);
                break;
            }
        }

        return (new String(ac)).intern();
    }

    /**
     * When the string has fewer than two chars, its first char is XORed with 0xa before the
     * positional keys are applied.
     */
    private static char[] prepareChars(String s) {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
            ac[0] ^= 0xa;
        return ac;
    }

    public final void run() {
        boolean debug = DatabaseHelper.debug;
        if (ImpressionAdView.getCurrentView().isShown())
            if (ImpressionAdView.getListener() != null && DatabaseHelper.debug || ImpressionAdView.getListener() == null) {
                long now = System.currentTimeMillis();
                PrefStore configStore = PrefStore.getInstance(ImpressionAdView.getAppContext(), null);
                PrefStore impressionStore = PrefStore.getInstance(ImpressionAdView.getAppContext(),
                        com.welvefen.download.AppHelper.getPrefsName());

                boolean refresh = true;
                HashMap settings = configStore.loadAllKeyValues();
                // With no stored time, refresh stays true and a request is made.
                if (settings.containsKey(preferenceKeys[1])) {
                    long lastTime = Long.valueOf((String) settings.get(preferenceKeys[1])).longValue();
                    // Elapsed time in whole seconds. The long division already drops the fraction,
                    // so the rounding leaves it unchanged (25500 ms gives 25).
                    int interval = (new BigDecimal((now - lastTime) / 1000L)).setScale(0, BigDecimal.ROUND_HALF_UP)
                            .intValue();
                    // A request is skipped while the elapsed seconds are under the refresh
                    // interval in seconds minus a 10 s margin. A 60000 ms interval gives 50, so 45
                    // s after the last request the stored ad is replayed instead.
                    if (interval < ImpressionAdView.getRefreshInterval() / 1000 - 10) {
                        refresh = false;
                    } else if (!debug) {
                        refresh = true;
                    }
                }

                if (refresh) {
                    // Storing the time before requesting starts the next interval now.
                    configStore.replaceValue(preferenceKeys[1], Long.valueOf(now).toString());
                    Logger.warn(preferenceKeys[3]);
                    ImpressionAdView.requestAd(adView, ImpressionAdView.getRequestCount());
                    if (!debug)
                        return;
                }

                AdInfo item = impressionStore.loadAd();
                if (item != null && !item.equals("")) {
                    Logger.warn(preferenceKeys[0]);
                    item.setContext(ImpressionAdView.getAppContext());
                    ImpressionAdView.getRequestCount();
                    // The stored ad's landing page is resolved against the cache path, and the
                    // result is passed on in the message bundle.
                    String landingFile = item.loadCachedFile(item.getClickTag(), item.getLandingUrl(),
                            ImpressionAdView.getCachePath());

                    Message message = new Message();
                    message.obj = item;
                    Bundle bundle = new Bundle();
                    bundle.putString(preferenceKeys[4], landingFile);
                    message.setData(bundle);
                    message.what = 1;
                    adView.handler.sendMessage(message);
                    if (!debug)
                        return;
                }

                // Reached with no stored ad, or in debug mode. The message still uses what 1 and
                // carries whatever item holds, which is null when nothing was stored.
                Logger.warn(preferenceKeys[2]);
                Message message = new Message();
                message.obj = item;
                message.what = 1;
                adView.handler.sendMessage(message);
            }
    }

    /**
     * Keys and log texts that run looks up by index, built once when the class loads.
     */
    private static final String preferenceKeys[] = {
            decryptChars(prepareChars("")),
            decryptChars(prepareChars("")),
            decryptChars(prepareChars("")),
            decryptChars(prepareChars("")),
            decryptChars(prepareChars(""))
    };

}
