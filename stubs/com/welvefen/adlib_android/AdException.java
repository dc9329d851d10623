// Stand-in for the ad service SDK's JSON error, which is not in this tree.
package com.welvefen.adlib_android;

public class AdException extends RuntimeException {

	public AdException(String message) {
		super(message);
	}

	public AdException(Throwable cause) {
		super(cause);
	}
}
