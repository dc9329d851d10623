/*
 * Plain holder pairing a Bitmap with an integer id; both fields are public and can be reassigned.
 */
package com.welvefen.adlib_android;

import android.graphics.Bitmap;

/*package*/ final class BitmapEntry {
	public Bitmap image;
	public int id;
	
	public BitmapEntry(Bitmap image, int id) {
		this.image = image;
		this.id = id;
	}
}
