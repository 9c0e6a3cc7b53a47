package com.ads.android;

/**
 * Tells MiniMob.listener that no ad was served because the service got no reply.
 */
class ServiceNoResponseNotifier implements Runnable {
	
	final Service service;

	ServiceNoResponseNotifier(Service service) {
		this.service = service;
	}

	@Override
	public void run() {
		MiniMob.listener.adServed(false);
	}

}
