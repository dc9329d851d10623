package com.welvefen.adlib_android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

final class AdHandler extends Handler {

	private static final String[] strings = {
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
	};
	
	final AdBannerView owner;

	AdHandler(AdBannerView adView){
		owner = adView;
	}

	static AdBannerView getOwner(AdHandler handler) {
		return handler.owner;
	}

	private static String decrypt(char[] encrypted) {
		for (int i = 0, len = encrypted.length; i < len; i++) {
			int key = 0;
			switch (i % 5) {
				case 0: key = 0x59; break;
				case 1: key = 0x71; break;
				case 2: key = 0x36; break;
				case 3: key = 0x36; break;
				default: key = 0x14; break;
			}
			encrypted[i] ^= key;
		}
		return new String(encrypted).intern();
	}
	
	private static char[] prepare(String str) {
		char[] toReturn = str.toCharArray();
		if (toReturn.length < 2) toReturn[0] ^= 0x14;
		return toReturn;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		final boolean debug = DatabaseHelper.debug;
		Bundle data;
		// While the debug flag is set, a handled case runs on into the next one.
		switch (msg.what) {
		case 1:
			if (AdBannerView.progressBar != null) {
				AdBannerView.progressBar.setVisibility(View.GONE);
			}
			AdBannerView.setBusy(owner, false);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 8);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_TOP);
			Logger.warn(new StringBuilder(strings[8])
					.append(msg.obj.toString()).toString());
			if (!debug) {
				return;
			}
		case 2:
			if (AdBannerView.progressBar == null) {
				return;
			}
			AdBannerView.progressBar.setVisibility(View.GONE);
			if (!debug) {
				return;
			}
		case 3:
			data = msg.getData();
			String text = data.getString(strings[11]);
			Toast.makeText(AdBannerView.getStaticContext(),
					text, Toast.LENGTH_SHORT).show();
			super.handleMessage(msg);
			if (!debug) {
				return;
			}
		case AdBannerView.MSG_HIDE_OVERLAY:
			AdBannerView.hideOverlay(AdBannerView.getInstance());
			if (!debug) {
				return;
			}
		case AdBannerView.MSG_REFRESH:
			if (owner.adData == null) {
				return;
			}
			owner.adData.scheduleLoad(AdBannerView.getTimestamp());
			if (!debug) {
				return;
			}
		case AdBannerView.MSG_CLOSE:
			Toast.makeText(AdBannerView.getStaticContext(),
					strings[5], Toast.LENGTH_LONG).show();
			if (!debug) {
				return;
			}
		case AdBannerView.MSG_DATA:
			data = msg.getData();
			AdBannerView.getInstance().handleDownload(
					data.getString(strings[4]),
					data.getString(strings[12]),
					data.getString(strings[3]),
					data.getString(strings[7]),
					data.getString(strings[0]),
					data.getString(strings[10]),
					data.getString(strings[2]));
			if (!debug) {
				return;
			}
		case 4:
			data = msg.getData();
			data.getByteArray(strings[6]);
			String html = data.getString(strings[9]);
			try
			{
				AdBannerView.setCallback(owner, new AdWebView(
						owner.getContext(), new AdViewHider(this), html));
				AdBannerView.getContentLayout(owner).addView(AdBannerView.getCallback(owner));
			} catch (Exception e) {
				Logger.error(strings[1]);
			} 
			break;
		}
	}
	
}
