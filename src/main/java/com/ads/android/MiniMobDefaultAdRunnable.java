package com.ads.android;

/**
 * Runnable that asks its MiniMob instance to request the default ad.
 */
class MiniMobDefaultAdRunnable implements Runnable {
	final MiniMob mob;

	MiniMobDefaultAdRunnable(MiniMob mob) {
		this.mob = mob;
	}

	@Override
	public void run () {
		mob.requestDefaultAd();
	}
}
