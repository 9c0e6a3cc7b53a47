package com.ads.android;

/**
 * Reports to MiniMob.listener that the fetch failed and no ad was served.
 */
class FailureServedNotifier implements Runnable {
	
	final AdFetchTask task;

	FailureServedNotifier(AdFetchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		MiniMob.listener.adServed(false);
	}

}
