package com.welvefen.adlib_android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.welvefen.download.AppHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

final class AdInfo {
    private Context context;
    private String token;
    private AdListener listener;
    protected int adType;
    protected String adUrl = null;
    protected String contentUrl = null;
    protected String clickTag = null;
    protected String landingUrl = null;
    protected String subtitle;
    private String channel = null;
    protected String title;

    private static JsonObject params;
    private String deviceId = null;
    private String referrer = null;
    Intent launchIntent;
    protected int retryCount;
    protected int width;
    private final static String[] STRINGS = new String[] { unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare("")),
	    unscramble(prepare(""))

    };

    public AdInfo() {
    }

    public AdInfo(Context context) {
	this.context = context;
    }

    /**
     * @brief Decodes a scrambled string by XOR-ing each character with a
     *        repeating five-value key
     */
    private static String unscramble(char[] chars) {
	int length = chars.length;
	for (int i = 0; length > i; i++) {
	    char c = chars[i];
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 63;
		break;
	    case 1:
		key = 92;
		break;
	    case 2:
		key = 107;
		break;
	    case 3:
		key = 43;
		break;
	    default:
		key = 127;
		break;
	    }
	    chars[i] = (char) (key ^ c);
	}
	return new String(chars).intern();
    }

    /**
     * @brief Turns a scrambled string into characters; a single character is
     *        XOR-ed with 0x7f
     */
    private static char[] prepare(String s) {
	char[] chars = s.toCharArray();
	if (chars.length < 2) {
	    chars[0] ^= 0x7f;
	}
	return chars;
    }

    /**
     * @brief Returns the context referencing the application
     * 
     * @return {@link Context} - a reference to the application's context
     */
    public final Context getContext() {
	return this.context;
    }

    /**
     * @brief Sets the retry count
     * 
     * @param retryCount
     */
    public final void setRetryCount(int retryCount) {
	this.retryCount = retryCount;
    }

    /**
     * @brief Sets a reference to the application's context
     * 
     * @param context
     *            {@link Context}
     */
    public final void setContext(Context context) {
	this.context = context;
    }

    /**
     * @brief Sets the event listener
     * 
     * @param listener
     *            {@link AdListener}
     */
    public final void setListener(AdListener listener) {
	this.listener = listener;
    }

    /**
     * @brief Returns the referrer
     * 
     * @return {@link String}
     */
    public final String getReferrer() {
	return this.referrer;
    }

    /**
     * @brief Sets the URL of the targeted ad content
     * 
     * @param contentUrl
     */
    public final void setContentUrl(String contentUrl) {
	this.contentUrl = contentUrl;
    }

    /**
     * @brief Returns the URL of the targeted ad content
     * 
     * @return {@link String}
     */
    public final String getContentUrl() {
	return this.contentUrl;
    }

    /**
     * @brief Sets the referrer
     * @param referrer
     */
    public final void setReferrer(String referrer) {
	this.referrer = referrer;
    }

    /**
     * @brief Returns the retry count
     * 
     * @return {@link Integer}
     */
    public final int getRetryCount() {
	return retryCount;
    }

    /**
     * @brief Sets the targeted ad unit landing URL
     * @param landingUrl
     */
    public final void setLandingUrl(String landingUrl) {
	this.landingUrl = landingUrl;
    }

    /**
     * @brief Returns the ad URL
     * @return {@link String}
     */
    public final String getAdUrl() {
	return adUrl;
    }

    /**
     * @brief Returns the targeted ad unit landing URL
     * @return {@link String} landing URL
     */
    public final String getLandingUrl() {
	return this.landingUrl;
    }

    /**
     * @brief Sets the ad unit type, which determines how the ad is launched
     * @param adType
     */
    public final void setAdType(int adType) {
	this.adType = adType;
    }

    /**
     * @brief Gets the ad size
     * 
     * @return int width
     * 
     */
    public final int getWidth() {
	return this.width;
    }

    /**
     * @brief Sets the ad size
     * 
     * @param width
     */
    public final void setWidth(int width) {
	this.width = width;
    }

    /**
     * @brief Sets the token from within the package
     * 
     * @param token
     */
    protected final void setTokenProtected(String token) {
	this.token = token;
    }

    /**
     * @brief Sets the ad URL from within the package
     * 
     * @param adUrl
     */
    protected final void setAdUrlProtected(String adUrl) {
	this.adUrl = adUrl;

    }

    protected final String getTokenProtected() {
	return this.token;
    }

    /**
     * @brief Returns the channel name
     * @return {@link String} Name of the channel
     */
    public final String getChannelName() {
	return this.channel;
    }

    /**
     * @brief Sets the device identifier
     * 
     * @param deviceId
     */
    public final void setDeviceId(String deviceId) {
	this.deviceId = deviceId;
    }

    /**
     * @brief Retrieves the device identifier
     * @return {@link String} device identifier
     */
    public final String getDeviceId() {
	return deviceId;
    }

    /**
     * @brief Sets the title
     * @param title
     */
    public final void setTitle(String title) {
	this.title = title;
    }

    /**
     * @brief Retrieves the subtitle
     * @return {@link String} subtitle
     */
    public final String getSubtitle() {
	return subtitle;
    }

    /**
     * @brief Returns the title section of the ad unit
     * @return {@link String} title section of the ad
     */
    public final String getTitle() {
	return this.title;
    }

    /**
     * @brief Sets the subtitle
     * @param subtitle
     */
    public final void setSubtitle(String subtitle) {
	this.subtitle = subtitle;
    }

    /**
     * @brief Sets the channel name
     * @param channel
     */
    public final void setChannel(String channel) {
	this.channel = channel;
    }

    /**
     * @brief Returns the click tag
     * @return {@link String}
     */
    public final String getClickTag() {
	return clickTag;
    }

    /**
     * @brief Sets the click tag
     * @param clickTag
     */
    public final void setClickTag(String clickTag) {
	this.clickTag = clickTag;
    }

    /**
     * @brief Retrieves the ad type
     * @return the ad type
     */
    public final int getAdType() {
	return adType;
    }

    /**
     * @brief Loads the ad on a background thread unless no content URL is set.
     *        Type 3 needs mounted external storage. The interval is not used.
     */
    public final void scheduleLoad(long interval) {
	if (contentUrl == null || "".equals(contentUrl))
	    return;
	if (this.adType == 3 && !(FileHelper.isExternalStorageMounted())) {
	    Toast.makeText(this.context, STRINGS[41], Toast.LENGTH_SHORT)
		    .show();
	    return;
	}
	AdTaskThread at = new AdTaskThread(this);
	at.start();

    }

    /**
     * @brief Matches this object to the other based on their string values
     * 
     * @param Object
     *            other
     * @return boolean <code>True</code> if equals, <code>false</code> if not
     *         equals
     */
    @Override
    public final boolean equals(Object other) {
	boolean result = false;
	if (other instanceof AdInfo) {
	    AdInfo that = (AdInfo) other;
	    result = this.toString().equals(that.toString());
	}
	return result;

    }

    /**
     * @brief Returns the URL if its file is already cached, otherwise
     *        downloads the file to external storage and caches it
     * 
     * @param cached
     *            URL used when virtual_path is false
     * @param uri
     *            URL used when virtual_path is true
     * @param virtual_path
     * @return String the URL whose file is cached, or null
     */
    protected final synchronized String loadCachedFile(String cached, String uri, boolean virtual_path) {
	String result = null;
	if (FileHelper.isExternalStorageMounted()) {
	    URL url = null;
	    HttpURLConnection httpUrlConnection = null;
	    InputStream inputStream = null;

	    PrefStore cachePref = PrefStore.getInstance(context, AppHelper.getPrefsName());
	    if (!virtual_path) {
		if (cachePref.checkCachedFile(cached)) {
		    return cached;
		}
		if (cached != null && cached.length() != 0) {
		    try {
			url = new URL(cached);
		    } catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		    }
		    try {
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setConnectTimeout(20000);
			httpUrlConnection.setReadTimeout(20000);
			httpUrlConnection.setUseCaches(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setRequestProperty(STRINGS[3], AdRequestClient.getUserAgent());

			inputStream = httpUrlConnection.getInputStream();

			int contentLength = httpUrlConnection.getContentLength();
			if (contentLength >= 0) {
			    byte[] byteBuffer = new byte[contentLength];
			    int bytesRead;
			    int totalRead = 0;
			    int bufferLength = 512;
			    byte[] buffer = new byte[bufferLength];

			    while (totalRead < contentLength
				    && (bytesRead = inputStream.read(buffer, 0,
					    Math.min(bufferLength, contentLength - totalRead))) > 0) {
				System.arraycopy(buffer, 0, byteBuffer, totalRead, bytesRead);
				totalRead += bytesRead;
			    }
			    if (totalRead < contentLength)
				throw new IOException();

			    String extension = cached.substring(cached.lastIndexOf(""));
			    String saveFile = Environment.getExternalStorageDirectory() + STRINGS[1] + STRINGS[0] + ""
				    + FileHelper.hashToHex(cached) + extension;

			    FileHelper.saveBytes(byteBuffer, saveFile);
			    cachePref.addAndTrim(cached, saveFile);

			    result = cached;
			}
		    } catch (IOException e) {
			Logger.debug(STRINGS[2] + cached);
		    } catch (Error e) {
			// an Error leaves the file uncached
		    } finally {
			if (inputStream != null) {
			    try {
				inputStream.close();
			    } catch (IOException e1) {
				e1.printStackTrace();
			    }
			}
			if (httpUrlConnection != null) {
			    httpUrlConnection.disconnect();
			}
		    }

		}

	    } else {
		if (cachePref.checkCachedFile(uri)) {
		    return uri;
		}
		if (uri != null && uri.length() != 0) {
		    try {
			url = new URL(uri);
		    } catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		    }
		    try {
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setConnectTimeout(20000);
			httpUrlConnection.setReadTimeout(20000);
			httpUrlConnection.setUseCaches(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setRequestProperty(STRINGS[3], AdRequestClient.getUserAgent());

			inputStream = httpUrlConnection.getInputStream();

			int contentLength = httpUrlConnection.getContentLength();
			if (contentLength >= 0) {
			    byte[] byteBuffer = new byte[contentLength];
			    int bytesRead;
			    int totalRead = 0;
			    int bufferLength = 512;
			    byte[] buffer = new byte[bufferLength];

			    while (totalRead < contentLength
				    && (bytesRead = inputStream.read(buffer, 0,
					    Math.min(bufferLength, contentLength - totalRead))) > 0) {
				System.arraycopy(buffer, 0, byteBuffer, totalRead, bytesRead);
				totalRead += bytesRead;
			    }
			    if (totalRead < contentLength)
				throw new IOException();

			    String extension = uri.substring(uri.lastIndexOf(""));
			    String saveFile = Environment.getExternalStorageDirectory() + STRINGS[1] + STRINGS[0] + ""
				    + FileHelper.hashToHex(uri) + extension;

			    FileHelper.saveBytes(byteBuffer, saveFile);
			    cachePref.addAndTrim(uri, saveFile);

			    result = uri;
			}
		    } catch (IOException e) {
			Logger.debug(STRINGS[2] + uri);
		    } catch (Error e) {
			// an Error leaves the file uncached
		    } finally {
			if (inputStream != null) {
			    try {
				inputStream.close();
			    } catch (IOException e1) {
				e1.printStackTrace();
			    }
			}
			if (httpUrlConnection != null) {
			    httpUrlConnection.disconnect();
			}
		    }

		}
	    }
	}
	return result;
    }

    /**
     * @brief load the ad as soon as possible
     */
    public final void loadNow() {
	scheduleLoad(-1);
    }

    /**
     * @brief Returns the last event listener registered.
     * @return {@link AdListener}
     */
    public final AdListener getListener() {
	return this.listener;
    }

    /**
     * @brief Returns the object's string value
     * @return {@link String} representation of this object; currently this
     *         value equals the URL of the ad
     */
    @Override
    public final String toString() {
	return String.valueOf(getAdUrl());
    }

    /**
     * @brief Returns the hash of the object's string value
     */
    @Override
    public final int hashCode() {
	return this.toString().hashCode();

    }

    /**
     * @brief Returns the current time in milliseconds
     */
    public final long now() {
	return System.currentTimeMillis();

    }

    /**
     * @brief Fetches the remote parameters when a retry count is set, then
     *        launches the ad according to its type
     */
    static void launchAd(AdInfo ad) {
	final boolean debug = DatabaseHelper.debug;

	String landingUrl = null;

	int adType = ad.adType;

	params = new JsonObject();

	if (ad.getRetryCount() != 0) {
	    if (ad.listener != null) {
		ad.listener.onAdLoaded();
	    }

	    params = AdRequestClient
		    .fetchRemoteParams(ad.context, ad.contentUrl);

	    if (params == null) {
		if (ad.listener != null) {
		    ad.listener.onAdDismissed();
		}
		if (ad.listener != null) {
		    ad.listener.onAdFailed();
		}
		Logger.warn(STRINGS[25]);
		return;
	    }
	    if (params.length() == 0) {
		Logger.warn(new StringBuilder(STRINGS[30]).append(ad.contentUrl).toString());
		if (debug) {
		    Logger.warn(new StringBuilder(STRINGS[34]).append(params.toString()).toString());
		}
	    } else {
		Logger.warn(new StringBuilder(STRINGS[34]).append(params.toString()).toString());
	    }
	    if (params.has(STRINGS[14])) {
		if (ad.listener != null) {
		    ad.listener.onAdDismissed();
		}
		return;
	    }
	    if (params != null) {

		try {
		    PrefStore cached = PrefStore.getInstance(ad.context, AppHelper.getPrefsName());

		    if (params.has(STRINGS[38])) {
			cached.saveAdEntry(ad, params.getString(STRINGS[38]));
			if (debug) {
			    cached.saveAdEntry(ad, "");
			}
		    } else {
			cached.saveAdEntry(ad, "");
		    }

		    landingUrl = params.getString(STRINGS[19]);
		    try {
			landingUrl = URLDecoder.decode(landingUrl, STRINGS[26]);
		    } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		    }

		    params.put(STRINGS[13], ad.getChannelName());
		    params.put(STRINGS[9], Integer.valueOf(ad.getRetryCount()).toString());
		    params.put(STRINGS[20], ad.getSubtitle());
		    params.put(STRINGS[8], ad.getTitle());
		    params.put(STRINGS[12], ad.getReferrer());
		} catch (AdException e) {
		    e.printStackTrace();
		    if (ad.listener != null) {
			ad.listener.onAdFailed();
		    }
		}

	    } else {
		landingUrl = null;
	    }
	} else {
	    landingUrl = ad.contentUrl;
	}
	if (landingUrl != null && !"".equals(landingUrl)) {
	    // Launch the requested ad type; with the debug flag set, a failing
	    // type falls through to the next one
	    ad.launchIntent = new Intent();
	    switch (adType) {

	    case 1:
	    case 2:
		try {
		    params.remove(STRINGS[19]);
		    ad.launchIntent = new Intent(ad.context, AdActivity.class);
		    ad.launchIntent.setData(Uri.parse(ad.contentUrl));
		    ad.launchIntent.putExtra(STRINGS[35], landingUrl);
		    ad.launchIntent.putExtra(STRINGS[17], true);
		    ad.launchIntent.putExtra(STRINGS[37], params.toString());
		    Logger.warn(new StringBuilder(STRINGS[7]).append(params.toString()).toString());
		    break;
		} catch (NullPointerException e) {
		    Logger.error(STRINGS[31]);
		    if (!debug)
			break;
		}
	    case 3:
		try {

		    String subtitle = "";

		    if (params.has(STRINGS[24])) {
			subtitle = params.getString(STRINGS[24]);
			try {
			    subtitle = URLDecoder.decode(subtitle, STRINGS[26]);
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
			}
		    }

		    if (subtitle != null) {
			if (subtitle.trim().length() == 0)
			    subtitle = STRINGS[23];
		    } else {
			subtitle = STRINGS[23];
		    }
		    params.put(STRINGS[9], Integer.valueOf(ad.getRetryCount()).toString());
		    params.remove(STRINGS[19]);
		    params.remove(STRINGS[24]);
		    long adUpdate = -1;
		    if (-1 == adUpdate) {
			ad.getRetryCount();
		    }
		    Logger.warn(new StringBuilder(STRINGS[15])
			    .append(Long.valueOf(System.currentTimeMillis() / 1000L)).toString());
		    String clicksUrl = AdRequestClient.buildUrlFromParams(ad.context, 2, params, false, false);
		    String impressionsUrl = AdRequestClient.buildUrlFromParams(ad.context, 3, params, false, false);
		    String successUrl = AdRequestClient.buildRequestUrl(ad.context, 0,
			    new HashMap(), false, 0, false);

		    if (ad.listener != null) {
			ad.listener.sendAdInfo(ad.context, landingUrl, Long.valueOf(ad.getRetryCount()).toString(),
				subtitle, params.toString(), clicksUrl, impressionsUrl, successUrl);
		    }
		    break;
		} catch (AdException e) {
		    e.printStackTrace();
		    if (!debug)
			break;
		}
	    case 4:
	    case 5:
	    case 6:
	    case 7:
	    case 10:
	    case 11:
		try {
		    String marketUrl = landingUrl.trim();
		    ad.launchIntent.setAction(STRINGS[40]);
		    ad.launchIntent.setData(Uri.parse(marketUrl));
		    break;
		} catch (NullPointerException e) {
		    e.printStackTrace();
		    if (!debug)
			break;
		}
	    case 8:
		try {
		    landingUrl = new StringBuilder(STRINGS[11]).append(landingUrl).toString();
		    ad.launchIntent.setAction(STRINGS[4]);
		    ad.launchIntent.setData(Uri.parse(landingUrl));
		    break;
		} catch (Exception e) {
		    e.printStackTrace();
		    if (!debug)
			break;
		}
	    case 9: {
		// split the URL at the separator into two parts
		String pageId;
		String albumId;
		if (landingUrl.contains("")) {
		    int index = landingUrl.indexOf("");
		    pageId = landingUrl.substring(0, index);
		    albumId = landingUrl.substring(index + 1);
		} else {
		    albumId = STRINGS[32];
		    pageId = landingUrl;
		}
		try {
		    String webViewUrl = STRINGS[22] + pageId + "" + albumId + STRINGS[18];
		    ad.launchIntent.setAction(STRINGS[40]);
		    ad.launchIntent.setData(Uri.parse(webViewUrl));
		    break;
		} catch (Exception e) {
		    e.printStackTrace();
		    if (!debug)
			break;
		}
	    }
	    case 12: {
		String pageUrl = null;
		String pageId = null;
		if (landingUrl.contains("")) {
		    int index = landingUrl.indexOf("");
		    pageUrl = landingUrl.substring(0, index);
		    pageId = landingUrl.substring(index + 1);
		}

		try {
		    Logger.warn(new StringBuilder(STRINGS[6]).append(pageUrl).append(STRINGS[33]).append(pageId).toString());
		    ad.launchIntent.setAction(STRINGS[10]);
		    ad.launchIntent.setData(Uri.parse(STRINGS[16] + pageUrl));
		    ad.launchIntent.putExtra(STRINGS[5], pageId);
		    break;
		} catch (Exception e) {
		    e.printStackTrace();
		    if (!debug)
			break;
		}
	    }
	    case 13:
		try {
		    ad.launchIntent.setAction(STRINGS[21]);
		    String appId = null;
		    String baseUrl = null;
		    String appName = null;

		    // split the URL at the separator into three parts
		    if (landingUrl.contains("")) {
			String[] app = new String[3];
			int index = landingUrl.indexOf("");
			app[0] = landingUrl.substring(0, index);
			String rest = landingUrl.substring(index + 1);
			int restIndex = rest.indexOf("");
			app[1] = rest.substring(0, restIndex);
			app[2] = rest.substring(restIndex + 1);
			appId = app[0];
			appName = app[1];
			baseUrl = app[2];
		    }

		    ad.launchIntent.setData(Uri.parse(appId));

		    String[] appArr = { appId };
		    ad.launchIntent.putExtra(STRINGS[29], appArr);
		    ad.launchIntent.putExtra(STRINGS[36], baseUrl);
		    ad.launchIntent.putExtra(STRINGS[39], appName);
		    ad.launchIntent.setDataAndType(Uri.parse(appId), STRINGS[28]);

		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    // Type 3 is handed to the listener instead of being launched here
	    if (adType != 3) {
		ad.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
		    ad.context.startActivity(ad.launchIntent);
		} catch (Exception e) {
		    e.printStackTrace();
		    Logger.info(new StringBuilder(STRINGS[27]).append(landingUrl).toString());
		}
	    }
	}
	if (ad.listener != null) {
	    ad.listener.onAdDismissed();
	}
    }
}
