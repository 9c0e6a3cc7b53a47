/*
 * Reads and writes the SDK's keys in the private "com.ads.android" preferences. Every setter
 * commits at once, so a written value is read back on the next get.
 */
package com.ads.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The SDK's settings, in one preferences file.
 */
class SetPreferences {

	static SharedPreferences get(Context context) {
		return context.getSharedPreferences("com.ads.android", Context.MODE_PRIVATE);
	}

	/**
	 * A new list of the pairs every request carries; deviceid stays last.
	 */
	static List setValues(Context context) {
		// Builds a fresh list on each call, so callers may insert pairs without touching other
		// requests.
		List values = new ArrayList();
		values.add(new BasicNameValuePair("appid", get(context).getString("appid", null)));
		values.add(new BasicNameValuePair("apikey", get(context).getString("apikey", null)));
		values.add(new BasicNameValuePair("packagename", context.getPackageName()));
		// Service inserts its pairs before the last index, which keeps this pair last.
		values.add(new BasicNameValuePair("deviceid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
		return values;
	}

	static void setIds(Context context, String appId, String apiKey) {
		get(context).edit().putString("appid", appId).putString("apikey", apiKey).commit();
	}

	static void setHost(String host, Context context) {
		get(context).edit().putString("host", host).commit();
	}

	static String getHost(Context context) {
		// Falls back to Constants.HOST until a reply saves a host.
		return get(context).getString("host", Constants.HOST);
	}

	static void setShowOptin(Context context, boolean show) {
		get(context).edit().putBoolean("showoptin", show).commit();
	}

	static boolean getShowOptin(Context context) {
		// False by default, so unless the server asks, MiniMob goes straight to the message check.
		return get(context).getBoolean("showoptin", false);
	}

	static void setOptinText(Context context, String text) {
		get(context).edit().putString("optintext", text).commit();
	}

	static String getOptinText(Context context) {
		return get(context).getString("optintext", null);
	}

	static void setResetTime(Context context, long resetTime) {
		get(context).edit().putLong("resettime", resetTime).commit();
	}

	static long getResetTime(Context context) {
		// Gives 60000 ms when no reply has set an interval yet.
		return get(context).getLong("resettime", 60000L);
	}

	static void setInstalled(Context context) {
		get(context).edit().putBoolean("installed", true).commit();
	}

	static boolean isInstalled(Context context) {
		// Once this is true, MiniMob skips the install ping on later starts.
		return get(context).getBoolean("installed", false);
	}
}
