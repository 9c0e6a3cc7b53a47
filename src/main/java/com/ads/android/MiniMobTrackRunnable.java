package com.ads.android;

class MiniMobTrackRunnable implements Runnable {
	final MiniMob mob;
	final String first;
	final String second;

	MiniMobTrackRunnable(MiniMob mob, String first, String second) {
		this.mob = mob;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run () {
		// Passes both strings to requestAd in the order given.
		mob.requestAd(first, second);
	}
}
