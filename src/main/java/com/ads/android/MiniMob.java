package com.ads.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * The host's entry: each constructor starts the SDK on the main thread.
 */
public class MiniMob {

	static Context context;
	static final Handler handler = new Handler(Looper.getMainLooper());
	static AdListener listener;
	static volatile boolean trackingStarted;

	/**
	 * Starts with the ids saved before.
	 */
	public MiniMob(Context context, AdListener listener) {
		MiniMob.context = context.getApplicationContext();
		MiniMob.listener = listener;
		handler.post(new MiniMobDefaultAdRunnable(this));
	}

	public MiniMob(Context context, String appId, String apiKey, AdListener listener) {
		MiniMob.context = context.getApplicationContext();
		MiniMob.listener = listener;
		handler.post(new MiniMobRequestAdRunnable(this, appId, apiKey));
	}

	public void requestAd(String appId, String apiKey) {
		SetPreferences.setIds(context, appId, apiKey);
		requestDefaultAd();
	}

	/**
	 * Sends the install ping once per install, then asks for opt-in or a message.
	 */
	public void requestDefaultAd() {
		if (!SetPreferences.isInstalled(context) && !trackingStarted) {
			trackingStarted = true;
			new Thread(new InstallPingRunnable()).start();
		}
		if (SetPreferences.getShowOptin(context))
			context.startActivity(new Intent(context, OptinActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		else
			launchAd(context, true, null);
	}

	static void markInstalled(Context context) {
		SetPreferences.setInstalled(context);
	}

	/**
	 * Answers the server's opt-in request and starts the message check.
	 */
	static void launchAd(Context context, boolean optin, String tag) {
		SetPreferences.setShowOptin(context, false);
		context.startService(new Intent(context, Service.class).putExtra("type", "message").putExtra("optin", optin).putExtra("tag", tag));
	}
}
