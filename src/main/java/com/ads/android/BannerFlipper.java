package com.ads.android;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper for a banner that stops flipping when it is detached. It ignores any error thrown
 * by the framework's own detach handling, so the stop still runs.
 */
class BannerFlipper extends ViewFlipper {

	final BannerAdView view;

	BannerFlipper(BannerAdView view, Context context) {
		super(context);
		this.view = view;
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {

		} catch (Throwable t) {

		}
		stopFlipping();
	}

}
