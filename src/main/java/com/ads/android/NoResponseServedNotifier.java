package com.ads.android;

/**
 * Tells MiniMob.listener that no ad was served because no server reply arrived.
 */
class NoResponseServedNotifier implements Runnable {

	final AdFetchTask task;

	NoResponseServedNotifier(AdFetchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		MiniMob.listener.adServed(false);
	}

}
