// Stand-in for the ad service SDK's ad unit, which is not in this tree.
package com.welvefen.adlib_android;

final class AdUnit {

	private String id;

	String getId() {
		return id;
	}
}
