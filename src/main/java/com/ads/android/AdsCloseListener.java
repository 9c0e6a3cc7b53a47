package com.ads.android;

import android.content.DialogInterface;

/**
 * Finishes the Ads activity on any dialog button click.
 */
class AdsCloseListener implements android.content.DialogInterface.OnClickListener {
	
	final Ads ads;
	
	AdsCloseListener(Ads ads) {
		this.ads = ads;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ads.finish();
	}

}
