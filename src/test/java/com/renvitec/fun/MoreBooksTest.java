/*
 * Exercises the store page activity in Robolectric. It covers opening the page from the shelf's
 * more button, the first URL loaded with and without a network, the progress bar driven by the
 * chrome client, link and download handling, and the back button. Each test builds its own
 * activity and reads the WebView's state through its shadow.
 */
package com.renvitec.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MoreBooksTest {

	/**
	 * The page expected to load first when a network is up.
	 */
	private static final String STORE = "http://m.bookstore.example/apkweb/index.html";

	private WooBookMoreActivity open() {
		return Robolectric.buildActivity(WooBookMoreActivity.class).setup().get();
	}

	private static ShadowWebView web(WooBookMoreActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.klwebView1));
	}

	/**
	 * The intent captured from the shelf click is fed to the new activity, so this checks both the
	 * target class and what that page loads.
	 */
	@Test
	public void moreButtonOpensTheStorePage() {
		WooBookActivity shelf = Robolectric.buildActivity(WooBookActivity.class).setup().get();
		shelf.findViewById(R.id.btn_more).performClick();
		Intent more = shadowOf(shelf).getNextStartedActivity();
		assertEquals(WooBookMoreActivity.class.getName(), more.getComponent().getClassName());

		WooBookMoreActivity page = Robolectric.buildActivity(WooBookMoreActivity.class, more).setup().get();
		assertEquals(STORE, web(page).getLastLoadedUrl());
	}

	@Test
	public void withoutANetworkTheWarningPageIsLoaded() {
		// The activity is taken from the controller before setup, so the network is already marked
		// disconnected when onCreate runs.
		ActivityController<WooBookMoreActivity> controller = Robolectric.buildActivity(WooBookMoreActivity.class);
		ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network type the manager reports is replaced with a disconnected one.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}

		assertEquals("file:///android_asset/warning.htm", web(controller.setup().get()).getLastLoadedUrl());
	}

	@Test
	public void progressMovesTheBarAndHidesItAtTheEnd() {
		WooBookMoreActivity page = open();
		ShadowWebView web = web(page);
		ProgressBar bar = page.findViewById(R.id.myProgressBar);

		// The chrome client is called directly, with null for the WebView, since only the progress
		// value matters to the bar.
		web.getWebChromeClient().onProgressChanged(null, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());

		// At 100 the bar is hidden with GONE, not INVISIBLE.
		web.getWebChromeClient().onProgressChanged(null, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void linksLoadInPlaceAndDownloadsGoToTheSystem() {
		WooBookMoreActivity page = open();
		WebView view = page.findViewById(R.id.klwebView1);
		String book = "http://m.bookstore.example/books/1.epub";

		// true means the client loaded the link itself in this same WebView.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, book));
		assertEquals(book, shadowOf(view).getLastLoadedUrl());

		// Downloads go through WebDownloadListener, which starts an ACTION_VIEW intent for the
		// URL.
		shadowOf(view).getDownloadListener().onDownloadStart(book, "", "", "application/epub+zip", 1);
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(book, download.getDataString());
	}

	@Test
	public void backClosesThePage() {
		WooBookMoreActivity page = open();
		page.findViewById(R.id.header_back).performClick();
		assertTrue(page.isFinishing());
	}
}
