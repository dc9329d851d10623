/*
 * Handles clicks on the close control of an AdBannerView, driven by the owner's adData. A type 3
 * ad first checks the download list and a stored task state, which can show a confirmation dialog,
 * close the banner and schedule AdRefreshTask, or open the downloaded file. Other types run only
 * the close sequence at the end, which schedules AdRefreshRetryTask. When DatabaseHelper.debug is
 * true the early returns are skipped, so one click can run several branches.
 */
package com.welvefen.adlib_android;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.welvefen.download.AppHelper;

import java.io.File;
import java.util.Timer;

final class AdCloseClickListener implements android.view.View.OnClickListener {
	final AdBannerView owner;

	AdCloseClickListener(AdBannerView view) {
		owner = view;
	}

	@Override
	public final void onClick(View view) {
		boolean debug = DatabaseHelper.debug;
		if (owner.adData == null)
			return;
		if (owner.adData.adType == 3) {
			if (AppHelper.getDownloadList(AdBannerView.getStaticContext()).contains(
					owner.adData.getDeviceId())) {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
						AdBannerView.getStaticContext());
				builder.setTitle(labels[4]);
				builder.setMessage(labels[7]);
				builder.setPositiveButton(labels[3],
						new DialogPositiveListener(this));
				builder.setNegativeButton(labels[1],
						new DialogNegativeListener(this));
				builder.show();
				if (!debug)
					return;
			}
			PrefStore adDatabase = PrefStore.getInstance(
					AdBannerView.getStaticContext(), AppHelper.getPrefsName());
			// The retry count, turned into a string, is the lookup key here and in loadTask below.
			// States -2 and 1 are the two acted on; any other value ends the click.
			int state = adDatabase.getIdByUrl(String.valueOf(owner.adData
					.getRetryCount()));
			if (state == -2) {
				// Acts only while the view still reports pressed, then clears it so a repeated
				// call for the same press does nothing.
				if (!view.isPressed())
					return;
				view.setPressed(false);
				if (AdBannerView.isBusy(owner))
					return;
				// The busy flag is checked and set around closeAd and hideOverlay, so a click
				// arriving while it is set returns without repeating the close.
				AdBannerView.setBusy(owner, true);
				if (AdBannerView.getAdListener(owner) != null)
					AdBannerView.getAdListener(owner).closeAd();
				AdBannerView.hideOverlay(owner);
				AdBannerView.setBusy(owner, false);
				AdBannerView.setTimestamp(owner.adData.now());
				Timer timer = new Timer();
				AdRefreshTask refreshTask = new AdRefreshTask(this);
				timer.schedule(refreshTask, 1000L);
				if (!debug)
					return;
			}
			if (state != 1)
				return;
			com.welvefen.download.Task item = adDatabase
					.loadTask(String.valueOf(owner.adData
							.getRetryCount()));
			Intent intent = new Intent(labels[2]);
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ labels[6]
					+ labels[5] + "" + item.fileName;
			File file = new File(path);
			intent.setDataAndType(Uri.fromFile(file), labels[0]);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AdBannerView.getStaticContext().startActivity(intent);
			if (!debug)
				return;
		}
		if (view.isPressed()) {
			view.setPressed(false);
			if (!AdBannerView.isBusy(owner)) {
				AdBannerView.setBusy(owner, true);
				if (AdBannerView.getAdListener(owner) != null)
					AdBannerView.getAdListener(owner).closeAd();
				AdBannerView.hideOverlay(owner);
				AdBannerView.setBusy(owner, false);
				AdBannerView.setTimestamp(owner.adData.now());
				Timer timer = new Timer();
				AdRefreshRetryTask refreshRetryTask = new AdRefreshRetryTask(
						this);
				timer.schedule(refreshRetryTask, 1000L);
			}
		}
	}

	private static String[] labels;

	static {
		labels = (new String[] {
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars(""))
						, decode(toChars(""))
						});
	}
	/**
	 * Reverses the string encoding in place: each char is XORed with one of five fixed values
	 * picked by its index modulo 5, so index 7 uses the third value. The result is interned.
	 */
	private static String decode(char ac[]) {
		char ac1[];
		int i;
		int j;
		ac1 = ac;
		i = ac1.length;
		j = 0;
		while (i > j) {
			switch (j % 5) {
			case 0:
				ac1[j] = (char) (ac1[j] ^ '\114');
				break;
			case 1:
				ac1[j] = (char) (ac1[j] ^ ')');
				break;
			case 2:
				ac1[j] = (char) (ac1[j] ^ 'K');
				break;
			case 3:
				ac1[j] = (char) (ac1[j] ^ '[');
				break;
			default:
				ac1[j] = (char) (ac1[j] ^ 25);
				break;
			}
			j++;
		}
		return (new String(ac1)).intern();
	}

	/**
	 * Arrays of two or more chars pass through unchanged; a single char is XORed with the value
	 * decode uses at indices 4, 9, 14 and so on.
	 */
	private static char[] toChars(String s) {
		char ac[] = s.toCharArray();
		if (ac.length >= 2)
			return ac;
		ac[0] = (char) (ac[0] ^ 25);
		return ac;
	}

	final static AdBannerView getOwner(com.welvefen.adlib_android.AdCloseClickListener cLickListener){
		return cLickListener.owner;
	}
}
