package com.ads.android;

import android.content.DialogInterface;

/**
 * When the dialog is dismissed, it stops, empties and destroys the Ads web view, then dismisses
 * the Ads dialog. Each step swallows its own errors, so one failure does not skip the other.
 */
class AdsDismissListener implements DialogInterface.OnDismissListener {
	
	final Ads ads;
	
	AdsDismissListener(Ads ads) {
		this.ads = ads;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			if (ads.webView != null) {
				ads.webView.stopLoading();
				ads.webView.removeAllViews();
				ads.webView.destroy();
			}
		} catch (Throwable t) {

		}

		try {
			if (ads.dialog != null)
				ads.dialog.dismiss();
		} catch (Throwable t) {

		}
	}

}
