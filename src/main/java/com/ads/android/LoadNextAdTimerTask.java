package com.ads.android;

import java.util.TimerTask;

/**
 * Timer task that makes the banner view load its next ad when it fires.
 */
class LoadNextAdTimerTask extends TimerTask {
	private final BannerAdView view;

	public LoadNextAdTimerTask(BannerAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.loadNextAd();
	}
}
