package com.welvefen.adlib_android;

import android.content.DialogInterface;

/**
 * This class handles no-op clicks.
 */
/* package */final class NoOpDialogClickListener implements
		DialogInterface.OnClickListener {

	final AdRefresher adManager;

	/**
	 * Store the current object in the member variable
	 *
	 * @param adManager
	 *            The current object
	 */
	/* package */NoOpDialogClickListener(AdRefresher adManager) {
		super();
		this.adManager = adManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
