/*
 * Runs on its own thread to fetch slot data and, when any comes back, prepares a dialog offering
 * to open it through OpenUrlListener. The builder is not shown here; it is passed to
 * adView.handler as a message with what set to 2.
 */
package com.welvefen.adlib_android;

import android.app.AlertDialog;
import android.os.Message;

final class UpdateCheckThread extends Thread {
	final ImpressionAdView adView;

	UpdateCheckThread(ImpressionAdView view) {
		adView = view;
	}

	@Override
	public final void run() {
		try {
			final String param = AdRequestClient.fetchSlotData(1);

			// A blank result ends the thread quietly, without the warning logged on failure.
			if (FileHelper.isBlank(param)) {
				return;
			}
			Logger.info(UpdateCheckThread.messages[3] + param);
			AlertDialog.Builder builder = new AlertDialog.Builder(ImpressionAdView.getAppContext());
			builder.setTitle(UpdateCheckThread.messages[1]).setMessage(
					UpdateCheckThread.messages[5]);
			builder.setPositiveButton(UpdateCheckThread.messages[4],
					new OpenUrlListener(this, param));
			builder.setNegativeButton(UpdateCheckThread.messages[0],
					new EmptyDialogListener(this));

			Message message = new Message();
			message.what = 2;
			message.obj = builder;
			adView.handler.sendMessage(message);
			return;
		} catch (Exception e) {

		}
		// Reached only when an exception was caught, since both other paths return first.
		Logger.warn(UpdateCheckThread.messages[2]);
	}

	private static String messages[];

	static {
		messages = (new String[] {
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars(""))
						});
	}

	/**
	 * Decodes in place with the same XOR scheme by index modulo 5, using this class's own values.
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
				ac1[j] = (char) (ac1[j] ^ 'I');
				break;
			case 1:
				ac1[j] = (char) (ac1[j] ^ 'c');
				break;
			case 2:
				ac1[j] = (char) (ac1[j] ^ 'A');
				break;
			case 3:
				ac1[j] = (char) (ac1[j] ^ ',');
				break;
			default:
				ac1[j] = (char) (ac1[j] ^ '-');
				break;
			}
			j++;
		}
		return (new String(ac1)).intern();
	}

	private static char[] toChars(String s) {
		char ac[] = s.toCharArray();
		if (ac.length >= 2)
			return ac;
		ac[0] = (char) (ac[0] ^ '-');
		return ac;
	}

}
