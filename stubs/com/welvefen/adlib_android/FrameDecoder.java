// Stand-in for the ad service SDK's animated image decoder, which is not in this tree: it reads the image as one still frame.
package com.welvefen.adlib_android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class FrameDecoder {

	private Bitmap frame;

	void read(InputStream in) {
		frame = in == null ? null : BitmapFactory.decodeStream(in);
	}

	int getFrameCount() {
		return frame == null ? 0 : 1;
	}

	Bitmap getFrame(int index) {
		return frame;
	}

	Bitmap nextFrame() {
		return frame;
	}

	int getDelay(int index) {
		return 0;
	}
}
