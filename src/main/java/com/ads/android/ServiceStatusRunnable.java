package com.ads.android;

/**
 * Reports to MiniMob.listener that an ad was served exactly when the given status is non-null.
 */
class ServiceStatusRunnable implements Runnable {
	
	final Service service;
	final String status;

	ServiceStatusRunnable(Service service, String status) {
		this.service = service;
		this.status = status;
	}

	@Override
	public void run() {
		MiniMob.listener.adServed(status!=null);
	}

}
