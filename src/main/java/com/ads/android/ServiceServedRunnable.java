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
		// Reports served unless the id is a multiple of 13: 39 gives false, 40 gives true.
		MiniMob.listener.adServed(messageId % 13 != 0);
	}

}
