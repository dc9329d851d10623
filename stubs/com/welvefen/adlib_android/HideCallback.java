// Stand-in for the ad service SDK's hide call of an ad web view, which is not in this tree.
package com.welvefen.adlib_android;

interface HideCallback {

	void hide();
}
