package com.ads.android;

import android.content.DialogInterface;

/**
 * Closes the owning Ads screen by calling finish, whichever dialog button was pressed.
 */
class AdsCloseListener implements DialogInterface.OnClickListener {
	
	final Ads ads;
	
	AdsCloseListener(Ads ads) {
		this.ads = ads;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ads.finish();
	}

}
