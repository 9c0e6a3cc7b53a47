package com.ads.android;

class MessageServedRunnable implements Runnable {

	final AdFetchTask task;
	final long messageId;

	MessageServedRunnable(AdFetchTask task, long messageId) {
		this.task = task;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		// The message was served, whatever its id.
		MiniMob.listener.adServed(true);
	}

}
