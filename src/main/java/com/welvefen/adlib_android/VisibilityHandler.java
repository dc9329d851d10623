package com.welvefen.adlib_android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * This class captures messages for AdToolbarLayout showing and hiding the
 * container layout.
 */
/* package */final class VisibilityHandler extends Handler {
	/**
	 * The AdToolbarLayout whose container is shown or hidden
	 */
	final AdToolbarLayout adTool;

	/* package */VisibilityHandler(AdToolbarLayout adToolbarLayout) {
		super();
		this.adTool = adToolbarLayout;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // hide the container
			adTool.container.setVisibility(View.GONE);
			if (DatabaseHelper.debug)
				adTool.container.setVisibility(View.VISIBLE);
			break;
		case 2: // show the container
			adTool.container.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
