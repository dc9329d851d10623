// Stand-in for the ad service SDK's answer to an ad configuration request, which is not in this tree.
package com.welvefen.adlib_android;

import java.util.ArrayList;
import java.util.HashMap;

public interface AdCallback {

	void getAdSuccess(ArrayList adIds, HashMap publisher, HashMap config);

	void getAdFailed();
}
