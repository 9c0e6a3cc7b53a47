/*
 * Logs to Android's log under the "AdsSdk" tag and tells whether an active network is connected.
 */
package com.ads.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class Constants {

	static final String TAG = "AdsSdk";
	/**
	 * Default post target until a reply saves another host.
	 */
	static final String HOST = "http://localhost:8080/";
	static final String COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE = "com.ads.android.WakefulIntentService";

	static void Log(String message, Exception e) {
		android.util.Log.e(TAG, message, e);
	}

	static void LogNetworkServer(String response, Context context) {
		android.util.Log.d(TAG, response);
	}

	static void sendException(Exception e) {
		android.util.Log.e(TAG, "Exception", e);
	}

	static boolean checkInternetConnection(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// When there is no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}
}
