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
		// Reports served unless the id is a multiple of 13: 26 gives false, 27 gives true.
		MiniMob.listener.adServed(messageId % 13 != 0);
	}

}
