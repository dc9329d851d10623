package com.welvefen.adlib_android;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AdConfigLoader {
	private static final String[] DECODED_STRINGS;
	private static final String ITEM_TAG;
	public static final String ADS_TAG;
	public static final String ADCONFIG_TAG;
	public static final String ATTR_KEY;
	public static final String ATTR_VALUE;
	public static final String AD_TAG;
	public static final String AD_ID_ATTR;
	public static final String AD_CLIENT_KEY;

	static {
		ATTR_VALUE = decrypt(prepare(""));
		AD_TAG = decrypt(prepare(""));
		AD_ID_ATTR = decrypt(prepare(""));
		ITEM_TAG = decrypt(prepare(""));
		ADS_TAG = decrypt(prepare(""));
		ADCONFIG_TAG = decrypt(prepare(""));
		ATTR_KEY = decrypt(prepare(""));
		AD_CLIENT_KEY = decrypt(prepare(""));
		DECODED_STRINGS = new String[] {decrypt(prepare("")), decrypt(prepare("")),
				decrypt(prepare("")), decrypt(prepare("")) };
	}

	public static void requestAds(final AdCallback listener, final Context
			context) {
		boolean debug = DatabaseHelper.debug;
		InputStream in = null;
		HttpURLConnection con = null;
		ArrayList adIdList = new ArrayList();
		HashMap pubMap = new HashMap();
		HashMap adConfigMap = new HashMap();
		try {
			String httpURL = DECODED_STRINGS[2];
			URL url = new URL(httpURL);
			int connType = AdRequestClient.getConnectionKind(context);
			if (connType == 1 || connType == 2) {
				con = (HttpURLConnection) url.openConnection();
				HttpURLConnection.setFollowRedirects(true);
				con.setConnectTimeout(20000);
				con.setReadTimeout(AdConstants.HALF_HOUR_MS);
			} else if (connType == 3) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						DECODED_STRINGS[3], 80));
				con = (HttpURLConnection) url.openConnection(proxy);
				HttpURLConnection.setFollowRedirects(true);
				con.setConnectTimeout(20000);
				con.setReadTimeout(AdConstants.HALF_HOUR_MS);
			}
			in = con.getInputStream();
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in, DECODED_STRINGS[0]);
			Element root = doc.getDocumentElement();
			NodeList adsNodeList = root.getElementsByTagName(ADS_TAG);
			// with debug set the bounds are not checked, so the request ends in a failure
			for (int i = 0; debug || i < adsNodeList.getLength(); ++i) {
				Element adsElement = (Element) adsNodeList.item(i);
				NodeList adNodeList = adsElement.getElementsByTagName(ITEM_TAG);
				for (int j = 0; debug || j < adNodeList.getLength(); ++j) {
					Element adElement = (Element) adNodeList.item(j);
					String adId = adElement.getAttribute(AD_ID_ATTR);
					adIdList.add(adId);
				}
			}
			NodeList clientNodeList = root.
					getElementsByTagName(ADCONFIG_TAG);
			for (int i = 0; i < clientNodeList.getLength(); ++i) {
				Element clientElement = (Element) clientNodeList.item(i);
				NodeList pubNodeList = clientElement.getElementsByTagName(
						ITEM_TAG);
				for (int j = 0; j < pubNodeList.getLength();
				     ++j) {
					Element pubElement = (Element) pubNodeList.item(j);
					pubMap.put(AD_CLIENT_KEY,
							pubElement.getAttribute(AD_CLIENT_KEY));
					pubMap.put(DECODED_STRINGS[1],
							pubElement.getAttribute(DECODED_STRINGS[1]));
				}
			}
			NodeList attrNodeList =
					root.getElementsByTagName(AD_TAG);
			for (int j = 0; j < attrNodeList.getLength()
					; ++j) {
				Element attrElement = (Element) attrNodeList.
						item(j);
				NodeList itemNodeList = attrElement.
						getElementsByTagName(ITEM_TAG);
				for (int k = 0; k < itemNodeList.getLength();
				     ++k) {
					Element itemElement = (Element)
							itemNodeList.item(k);
					String key = itemElement.
							getAttribute(ATTR_KEY);
					String value = itemElement.
							getAttribute(ATTR_VALUE);
					adConfigMap.
							put(key, value);
				}
			}
			listener.getAdSuccess(adIdList, pubMap, adConfigMap);
		} catch (Exception e) {
			listener.getAdFailed();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}

	}

	public static HashMap parseConfig(final Context context) {
		InputStream in = null;
		HttpURLConnection con = null;
		HashMap configMap = new HashMap();
		try {
			String httpURL = DECODED_STRINGS[2];
			URL url = new URL(httpURL);
			int connType = AdRequestClient.getConnectionKind(context);
			if (connType == 1 || connType == 2) {
				con = (HttpURLConnection) url.openConnection();
				HttpURLConnection.setFollowRedirects(true);
				con.setConnectTimeout(20000);
				con.setReadTimeout(AdConstants.HALF_HOUR_MS);
			} else if (connType == 3) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						DECODED_STRINGS[3], 80));
				con = (HttpURLConnection) url.openConnection(proxy);
				HttpURLConnection.setFollowRedirects(true);
				con.setConnectTimeout(20000);
				con.setReadTimeout(AdConstants.HALF_HOUR_MS);
			}
			in = con.getInputStream();
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in, DECODED_STRINGS[0]);
			Element root = doc.getDocumentElement();
			NodeList attrNodeList = root.getElementsByTagName(AD_TAG);
			for (int i = 0; ; ++i) {
				if (i >= attrNodeList.getLength()) {
					break;
				}
				Element attrElement = (Element) attrNodeList.
						item(i);
				NodeList itemNodeList = attrElement.getElementsByTagName(
						ITEM_TAG);
				for (int j = 0; j < itemNodeList.getLength(); ++j) {
					Element itemElement = (Element) itemNodeList.
							item(j);
					String key = itemElement.getAttribute(ATTR_KEY);
					String value = itemElement.getAttribute(ATTR_VALUE);
					configMap.put(key, value);
				}
			}
		} catch (Exception e) {
			// the entries read so far are returned
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return configMap;
	}

	private static String decrypt(char[] cArr) {
		String str;
		for (int i = 0, sz = cArr.length; i < sz; ++i) {
			char c = cArr[i];
			int x;
			switch (i % 5) {
				case 0:
				default:
					x = 104;
					break;
				case 1:
					x = 107;
					break;
				case 2:
					x = 107;
					break;
				case 3:
					x = 67;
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
			cArr[0] = (char) (cArr[0] ^ 72);
		}
		return cArr;
	}
}
