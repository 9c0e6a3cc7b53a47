/*
 * Does the SDK's network work for intents from MiniMob and BannerAdView, chosen by the type extra.
 * Each request starts from SetPreferences.setValues and inserts its own pairs before the final
 * deviceid. A message check posts getmessage, saves the reply's interval and host, and arms an
 * alarm that repeats the same intent. It then reports a status, shows a notification or reports
 * nothing served. Listener callbacks are posted to MiniMob.handler, so they run on the main
 * thread.
 */
package com.ads.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends tracking and clicks, and checks for the push message, by the intent's type.
 */
public class Service extends WakefulIntentService {

	public Service() {
		super("Service");
	}

	/**
	 * The value as a string, or null when it is missing or JSON null.
	 */
	static String getOptional(JSONObject jsonObject, String key) {
		// isNull is true for a missing key as well as for JSON null; numbers come back as text, so
		// messageid 26 gives "26".
		return jsonObject.isNull(key) ? null : jsonObject.opt(key).toString();
	}

	/**
	 * The reply's nextmessagecheck seconds in ms, else the saved reset time.
	 */
	static long getNextMessageCheckTime(JSONObject jsonObject, Context context) {
		try {
			// Example: 45 gives 45000 ms; "later" makes getLong throw, so the saved value is used,
			// 60000 by default.
			return jsonObject.getLong("nextmessagecheck") * 1000;
		} catch (Exception e) {
			return SetPreferences.getResetTime(context);
		}
	}

	private void notifyListener(Runnable runnable) {
		// The notifier runnables call MiniMob.listener directly, so they are posted only when a
		// listener is set.
		if (MiniMob.listener != null)
			MiniMob.handler.post(runnable);
	}

	@Override
	protected void doWakefulWork(Intent intent) {
		String type = intent.getStringExtra("type");
		List params = SetPreferences.setValues(this);
		if ("tracking".equals(type) || "click".equals(type)) {
			// Inserting at size-1 keeps deviceid last: in the four-pair list, action goes to index
			// 3 and deviceid moves to 4.
			params.add(params.size() - 1, new BasicNameValuePair("action", type));
			params.add(params.size() - 1, new BasicNameValuePair("creativeid", intent.getStringExtra("creativeid")));
			HttpPostData.postData(params, this);
		} else if ("message".equals(type)) {
			getMessage(intent, params);
		}
	}

	private void getMessage(Intent intent, List params) {
		try {
			params.add(params.size() - 1, new BasicNameValuePair("action", "getmessage"));
			params.add(params.size() - 1, new BasicNameValuePair("adchannel", "notification"));
			params.add(params.size() - 1, new BasicNameValuePair("optin", String.valueOf(intent.getBooleanExtra("optin", false))));
			params.add(params.size() - 1, new BasicNameValuePair("tag", intent.getStringExtra("tag")));
			HttpEntity response = HttpPostData.postData(params, this);
			if (response == null) {
				notifyListener(new ServiceNoResponseNotifier(this));
				return;
			}
			String result = EntityUtils.toString(response, "UTF-8");
			Constants.LogNetworkServer(result, this);
			// A cheap text check before parsing: a reply like {"messageid": 1} lacks both keys and
			// counts as no message.
			if (!result.contains("nextmessagecheck") || !result.contains("host")) {
				notifyListener(new ServiceNoMessageNotifier(this));
				return;
			}
			JSONObject jsonObject = new JSONObject(result);
			// Saved so that the next check, and any later reply without a numeric interval, reuse
			// it.
			long resetTime = getNextMessageCheckTime(jsonObject, this);
			SetPreferences.setResetTime(this, resetTime);
			String host = getOptional(jsonObject, "host");
			if (host != null)
				SetPreferences.setHost(host, this);
			// The next check repeats this intent after the reset time.
			PendingIntent next = PendingIntent.getService(this, 0, new Intent(intent), PendingIntent.FLAG_UPDATE_CURRENT);
			((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + resetTime, next);

			// status wins over adchannel, and only the notification channel shows anything.
			String status = getOptional(jsonObject, "status");
			if (status != null) {
				notifyListener(new ServiceStatusRunnable(this, status));
			} else if ("notification".equals(getOptional(jsonObject, "adchannel"))) {
				showNotification(jsonObject);
			} else {
				notifyListener(new ServiceNextCheckNotifier(this));
			}
		} catch (Exception e) {
			Constants.sendException(e);
			notifyListener(new ServiceFailureNotifier(this));
		}
	}

	private void showNotification(JSONObject jsonObject) {
		// Ads reads this url extra to load the page when the notification is tapped.
		Intent ads = new Intent(this, Ads.class).putExtra("url", getOptional(jsonObject, "url")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentTitle(getOptional(jsonObject, "title")).setContentText(getOptional(jsonObject, "text"))
				.setContentIntent(PendingIntent.getActivity(this, 0, ads, PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true)
				.getNotification();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(998, notification);
		String messageId = getOptional(jsonObject, "messageid");
		// The regex accepts only an optional minus and digits before parseLong.
		if (messageId != null && messageId.matches("-?\\d+"))
			notifyListener(new ServiceServedRunnable(this, Long.parseLong(messageId)));
		String expiry = getOptional(jsonObject, "expirytime");
		// Example: an expirytime of 30 posts the runnable 30000 ms later on the main looper.
		if (expiry != null)
			MiniMob.handler.postDelayed(new CancelNotificationRunnable(this), Long.parseLong(expiry) * 1000);
	}
}
