package com.ads.android;

/**
 * Tells MiniMob.listener that no ad was served because the reply only set a next check time.
 */
class NextCheckServedNotifier implements Runnable {
	
	final AdFetchTask task;

	NextCheckServedNotifier(AdFetchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		MiniMob.listener.adServed(false);
	}

}
