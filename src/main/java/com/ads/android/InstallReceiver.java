package com.ads.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On the install broadcast, and only while the banner view is in the foreground, resumes the view
 * three seconds later by posting InstallResumeRunnable on it.
 */
class InstallReceiver extends BroadcastReceiver {

	final BannerAdView view;

	InstallReceiver(BannerAdView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.pushbox.action.ACTION_INSTALL".equals(intent.getAction()) && view.mIsInForeground)
			view.postDelayed(new InstallResumeRunnable(this), 3000);
	}

}
