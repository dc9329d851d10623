// Stand-in for the ad service SDK's request client, which is not in this tree: no request reaches a server, so no ad and no remote parameters come back.
package com.welvefen.adlib_android;

import android.content.Context;

import java.util.HashMap;

final class AdRequestClient {

	private static String extraParam;
	private static String adSlotTag;
	private static String unitId;

	static AdInfo requestAd(Context context, String unitId, boolean cached) {
		return null;
	}

	static AdInfo requestFromServer(Context context, String param, boolean cached) {
		return null;
	}

	static JsonObject fetchRemoteParams(Context context, String url) {
		return null;
	}

	static String fetchSlotData(int slot) {
		return null;
	}

	static String buildRequestUrl(Context context, int kind, HashMap params, boolean encrypt, int page, boolean cached) {
		return null;
	}

	static String buildUrlFromParams(Context context, int kind, JsonObject params, boolean encrypt, boolean cached) {
		return null;
	}

	/** Values are kept as they are: this stand-in hides nothing. */
	static String encryptField(String value) {
		return value;
	}

	static String decryptField(String value) {
		return value;
	}

	static String getCachedDeviceKey(Context context, boolean refresh) {
		return null;
	}

	static int getConnectionKind(Context context) {
		return 0;
	}

	static String getUserAgent() {
		return null;
	}

	static String getExtraParam() {
		return extraParam;
	}

	static void setExtraParam(String param) {
		extraParam = param;
	}

	static String getAdSlotTag() {
		return adSlotTag;
	}

	static void setAdSlotTag(String tag) {
		adSlotTag = tag;
	}

	static void setUnitId(String id) {
		unitId = id;
	}
}
