package com.ads.android;

class MiniMobReportRunnable implements Runnable {
	final MiniMob mob;

	MiniMobReportRunnable(MiniMob mob) {
		this.mob = mob;
	}

	@Override
	public void run () {
		// Defers requestDefaultAd() to the thread that runs this.
		mob.requestDefaultAd();
	}
}
