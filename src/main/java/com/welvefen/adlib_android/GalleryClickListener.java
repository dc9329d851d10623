/*
 * Click handler that reads the clicked view's tag as an Integer index and asks the activity to
 * show that item. The tag must therefore hold an Integer.
 */
package com.welvefen.adlib_android;

import android.view.View;

/*package*/ final class GalleryClickListener implements View.OnClickListener {
	final AdItemLayout adapter;

	GalleryClickListener(final AdItemLayout adapter) {
		this.adapter = adapter;
	}

	public final void onClick(final View v) {
		AdActivity.showItem(
				AdItemLayout.getActivity(adapter),
				((Integer) v.getTag()).intValue());
	}
}
