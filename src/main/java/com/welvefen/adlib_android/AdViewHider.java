/*
 * Hide callback that takes the owning handler's view out of layout by making it unfocusable and
 * setting it to GONE.
 */
package com.welvefen.adlib_android;

import android.view.View;

final class AdViewHider implements HideCallback {
	final AdHandler owner;

	AdViewHider(final AdHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void hide() {
		AdHandler.getOwner(owner).setFocusable(false);
		AdHandler.getOwner(owner).setVisibility(View.GONE);
	}
}
