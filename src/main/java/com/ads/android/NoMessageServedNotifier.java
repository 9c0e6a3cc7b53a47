package com.ads.android;

/**
 * Tells MiniMob.listener that no ad was served because the reply held no message.
 */
class NoMessageServedNotifier implements Runnable {
	
	final AdFetchTask task;

	NoMessageServedNotifier(AdFetchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		MiniMob.listener.adServed(false);
	}

}
