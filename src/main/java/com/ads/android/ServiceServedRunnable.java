package com.ads.android;

class ServiceServedRunnable implements Runnable {
	
	final Service service;
	final long messageId;

	ServiceServedRunnable(Service service, long messageId) {
		this.service = service;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		// The message was served, whatever its id.
		MiniMob.listener.adServed(true);
	}

}
