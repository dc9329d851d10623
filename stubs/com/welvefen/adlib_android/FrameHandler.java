// Stand-in for the ad service SDK's frame handler, which is not in this tree.
package com.welvefen.adlib_android;

import android.os.Handler;
import android.os.Message;

final class FrameHandler extends Handler {

	final FrameAnimator animator;

	FrameHandler(FrameAnimator animator) {
		this.animator = animator;
	}

	@Override
	public final void handleMessage(Message msg) {
		FrameAnimator.getImageView(animator).setImageBitmap(FrameAnimator.getFrameBitmap(animator));
	}
}
