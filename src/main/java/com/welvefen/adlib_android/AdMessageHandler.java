package com.welvefen.adlib_android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class AdMessageHandler extends Handler {
	private final static String[] MESSAGE_KEYS = {decrypt(prepare("")),
			decrypt(prepare("")),
			decrypt(prepare(""))};
	final AdRefresher refresher;

	AdMessageHandler(AdRefresher refresher) {
		this.refresher = refresher;
	}

	private static String decrypt(char[] cArr) {
		String str;
		for (int i = 0, sz = cArr.length; i < sz; ++i) {
			char c = cArr[i];
			int x;
			switch (i % 5) {
			case 0:
				x = 74;
				break;
			case 1:
				x = 122;
				break;
			case 2:
				x = 41;
				break;
			case 3:
				x = 40;
				break;
			case 4:
			default:
				x = 56;
				break;
			}
			cArr[i] = (char) (c ^ x);
		}
		str = new String(cArr);
		return str.intern();
	}

	private static char[] prepare(String s) {
		char[] cArr = s.toCharArray();
		if (cArr.length < 2) {
			cArr[0] = (char) (cArr[0] ^ 56);
		}
		return cArr;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				AdInfo adInfo = (AdInfo) msg.obj;
				String imgPath = msg.getData().getString(MESSAGE_KEYS[1]);
				if (adInfo != null && !adInfo.equals("")
						&& imgPath != null && imgPath.length()
						!= 0) {
					AdRefresher.showAd(this.refresher, adInfo);
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
				if (!DatabaseHelper.debug) {
					return;
				}
			}
			break;
		case 2:
			break;
		default:
			return;
		}
		try {
			Intent loadService = new Intent(MESSAGE_KEYS[2]);
			loadService.putExtra(MESSAGE_KEYS[0], true);
			Context ctx = AdRefresher.getAppContext(this.refresher);
			ctx.startService(loadService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
