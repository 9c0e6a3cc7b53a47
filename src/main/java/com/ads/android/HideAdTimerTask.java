package com.ads.android;

import java.util.TimerTask;

/**
 * Timer task that hides the banner view's ad on the timer's thread.
 */
class HideAdTimerTask extends TimerTask {
	private final BannerAdView view;

	public HideAdTimerTask(BannerAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.hideAd();
	}
}
