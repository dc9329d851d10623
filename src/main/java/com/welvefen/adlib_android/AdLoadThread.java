package com.welvefen.adlib_android;

import android.os.Bundle;
import android.os.Message;

final class AdLoadThread extends Thread {
    private static final String DATA_KEY;
    final AdRefresher adView;

    AdLoadThread(AdRefresher adView) {
        this.adView = adView;
    }

    static {
        char[] chars = "".toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 12);
        }

        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 1;
                    break;
                case 4:
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }

        DATA_KEY = new String(chars).intern();
    }

    @Override
    public final void run() {
        try {
            AdInfo adInfo = AdRequestClient.requestFromServer(adView.getContext(), AdRefresher.getSettings().getRequestParam(), true);
            Message msg = new Message();
            if (adInfo != null && !adInfo.equals("")) {
                adView.getContext();
                String adFileName = adInfo.loadCachedFile(adInfo
                        .getClickTag(), adInfo.getLandingUrl(), AdRefresher.getCacheParam(adView));
                msg.obj = adInfo;
                Bundle imgPathData = new Bundle();
                imgPathData.putString(DATA_KEY, adFileName);
                msg.setData(imgPathData);
                msg.what = 1;
                adView.handler.sendMessage(msg);
                if (!DatabaseHelper.debug) {
                    return;
                }
            }
            msg.what = 2;
            adView.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
