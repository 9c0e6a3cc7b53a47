package com.ads.android;

/**
 * Tells MiniMob.listener that no ad was served because the service reply only set a next check.
 */
class ServiceNextCheckNotifier implements Runnable {
	
	final Service service;

	ServiceNextCheckNotifier(Service service) {
		this.service = service;
	}

	@Override
	public void run() {
		MiniMob.listener.adServed(false);
	}

}
