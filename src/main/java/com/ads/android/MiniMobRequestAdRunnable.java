package com.ads.android;

class MiniMobRequestAdRunnable implements Runnable {
	final MiniMob mob;
	final String appId;
	final String apiKey;

	MiniMobRequestAdRunnable(MiniMob mob, String appId, String apiKey) {
		this.mob = mob;
		this.appId = appId;
		this.apiKey = apiKey;
	}

	@Override
	public void run () {
		// Passes both ids to requestAd in the order given.
		mob.requestAd(appId, apiKey);
	}
}
