/*
 * Animation listener that chains two animations when swapping ads. When the watched animation
 * starts, the incoming view starts fadeIn. When it ends, the outgoing view is removed and the
 * loader becomes the active view.
 */
package com.welvefen.adlib_android;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {
	private final AlphaAnimation fadeIn;
	private final AdBannerView loader;
	final WelvefenAdView adView;

	FadeInListener(final WelvefenAdView adView, final AlphaAnimation fadeIn, final AdBannerView loader) {
		this.adView = adView;
		this.fadeIn = fadeIn;
		this.loader = loader;
	}

	public final void onAnimationEnd(Animation animation) {
		WelvefenAdView.removeOutgoingView(adView);
		WelvefenAdView.setActiveView(adView, loader);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		// The null check means that with no incoming view only the removal and swap at the end
		// take place.
		if (WelvefenAdView.getIncomingView(adView) != null)
			WelvefenAdView.getIncomingView(adView).startAnimation(fadeIn);
	}
}
