package com.ads.android;

/**
 * Resumes the receiver's banner view; InstallReceiver posts it with a delay.
 */
class InstallResumeRunnable implements Runnable {
	
	final InstallReceiver receiver;

	InstallResumeRunnable(InstallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.view.resume();
	}

}
