package com.ads.android;

/**
 * Runnable that asks its banner view to refresh when it runs.
 */
class BannerRefreshRunnable implements Runnable {
	
	final BannerAdView view;

	BannerRefreshRunnable(BannerAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.refresh();
	}

}
