// Stand-in for the ad service SDK's ad dialog, which is not in this tree.
package com.welvefen.adlib_android;

import android.view.View;

final class AdContainer {

	private View view;

	static View getView(AdContainer container) {
		return container.view;
	}
}
