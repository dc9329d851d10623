/*
 * Dialog button listener whose onClick has no body, so pressing its button triggers no extra
 * action.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	final UpdateCheckThread owner;

	EmptyDialogListener(final UpdateCheckThread owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
