/*
 * Requests an ad for the full-screen view's ad unit on a background thread, then builds a local
 * file path from the landing URL or the click tag. If that file is missing, it asks the AdInfo to
 * load it into the cache and returns without messaging the view. Otherwise it sends the AdInfo to
 * the view's handler as message code 1. A null result also reaches the handler as code 1, with no
 * bundle.
 */
package com.welvefen.adlib_android;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;

final class AdVideoDownloader extends Thread {

	final FullAdView adView;

	AdVideoDownloader(FullAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		try {
			AdInfo adInfo = AdRequestClient.requestAd(adView.getContext(),
					FullAdView.getAdUnit().getId(), false);
			Message msg = new Message();
			if (adInfo != null && !adInfo.equals("")) { //$NON-NLS-1$
				String videoName;
				String localUrl;
				// The same chosen string is used as the bundle's video name and as the hashed file
				// name, so both branches must pick matching sources.
				if(FullAdView.usesLandingUrl(adView)){
					videoName = adInfo.getLandingUrl();
					String extension = adInfo.getLandingUrl().substring(
							adInfo.getLandingUrl().lastIndexOf("")); //$NON-NLS-1$
					localUrl = Environment.getExternalStorageDirectory()
							+ messages[3] + messages[1] + "" //$NON-NLS-1$
									+ FileHelper.hashToHex(adInfo.getLandingUrl()) + extension;
				}else{
					videoName = adInfo.getClickTag();
					String extension = adInfo.getClickTag().substring(
							adInfo.getClickTag().lastIndexOf("")); //$NON-NLS-1$
					localUrl = Environment.getExternalStorageDirectory()
							+ messages[3] + messages[1] + "" //$NON-NLS-1$
									+ FileHelper.hashToHex(adInfo.getClickTag()) + extension;
			
				}
				// This early return means the handler receives nothing for this request.
				if (!new File(localUrl).exists()) {
					adView.getContext();
					adInfo.loadCachedFile( adInfo.getClickTag(),adInfo.getLandingUrl(),FullAdView.usesLandingUrl(adView));
					return ;
				}
				msg.obj = adInfo;
				Bundle bundle = new Bundle();
				bundle.putString(messages[2], videoName);
				msg.setData(bundle);
				msg.what = 1;
				adView.handler.sendMessage(msg);
				// With DatabaseHelper.debug set, control falls through, and the handler gets a
				// second code-1 message for the same ad.
				if (!DatabaseHelper.debug) {
					return;
				}
			}
			Logger.warn(messages[0]);
			msg.obj = adInfo;
			msg.what = 1;
			adView.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final String[] messages = {
			decodeChars(toKeyChars("")),
			decodeChars(toKeyChars("")),
			decodeChars(toKeyChars("")),
			decodeChars(toKeyChars(""))
			};
	private static String decodeChars(char[] chars){
		final int charsLength = chars.length;
		for(int i = 0;charsLength>i;i++){
			char c = chars[i];
			switch(i%5){
			case 0:
				chars[i] = (char)(c^ 0x6b);
				break;
			case 1:
				chars[i] = (char)(c^ 0x59);
				break;
			case 2:
				chars[i] = (char)(c^ 0x5e);
				break;
			case 3:
				chars[i] = (char)(c^ 0x24);
				break;
			default:
				chars[i] = (char)(c^ 0x72);
				break;
			}
		}
		return new String(chars).intern();
	}

	private static char[] toKeyChars(String s){
		 char[] chars = s.toCharArray();
		 if(chars.length<2){
			 chars[0]^=0x72;
		 }
		return chars;
	}
}
