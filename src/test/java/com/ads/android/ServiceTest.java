/*
 * Drives Service directly against the local AdServer and checks what it sends and what it leaves
 * behind. Tracking starts are checked for their posted creative ids and their wake lock use.
 * Message handling is checked for the getmessage request, the shown notification and its expiry,
 * the next-check alarm and the served flags reported to MiniMob.listener.
 */
package com.ads.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class ServiceTest extends ServerTestCase {

	final Service service = Robolectric.buildService(Service.class).create().get();

	private Intent message() {
		return new Intent(app, Service.class).putExtra("type", "message").putExtra("optin", true).putExtra("tag", "optin");
	}

	/**
	 * Every reply asks for the next check in 90 and repeats the local server URL as host; the
	 * notification test expects this 90 to become 90000 ms.
	 */
	private String reply(String fields) {
		return "{\"nextmessagecheck\": 90, \"host\": \"" + server.url() + "\", " + fields + "}";
	}

	@Test
	public void trackingPostsTheCreativeIdUnderTheWakeLock() throws Exception {
		// wakeLock is static, so it is cleared by reflection; the lock read after the two starts
		// is then the one they used, with its hold count starting fresh.
		Field field = WakefulIntentService.class.getDeclaredField("wakeLock");
		field.setAccessible(true);
		field.set(null, null);
		service.onStartCommand(new Intent(app, Service.class).putExtra("type", "tracking").putExtra("creativeid", "c-7"), 0, 1);
		service.onStartCommand(new Intent(app, Service.class).putExtra("type", "tracking").putExtra("creativeid", "c-8"), 0, 2);
		PowerManager.WakeLock lock = (PowerManager.WakeLock) field.get(null);
		// The two posts are awaited, and the lock must be free again once both finish; a hold
		// count of 2 means one acquire per start.
		await(() -> server.requests.size() == 2 && !lock.isHeld());
		assertEquals("c-7", server.requests("tracking").get(0).get("creativeid"));
		assertEquals("c-8", server.requests("tracking").get(1).get("creativeid"));
		assertEquals(2, shadowOf(lock).getTimesHeld());
	}

	@Test
	public void aNotificationMessageIsShownToldServedAndTheNextCheckIsSet() throws Exception {
		server.replies.put("getmessage-notification", reply("\"adchannel\": \"notification\", \"messageid\": 39, \"expirytime\": 5, "
				+ "\"title\": \"An offer\", \"text\": \"Tap it\", \"url\": \"http://ads/offer\""));
		// onHandleIntent is called directly, so the request and its effects are checked without
		// awaiting.
		service.onHandleIntent(message());
		Map<String, String> request = server.requests.get(0);
		assertEquals("getmessage", request.get("action"));
		assertEquals("notification", request.get("adchannel"));
		assertEquals("true", request.get("optin"));
		assertEquals("optin", request.get("tag"));

		NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
		Notification notification = shadowOf(notifications).getNotification(998);
		assertEquals("An offer", shadowOf(notification).getContentTitle());
		assertEquals("Tap it", shadowOf(notification).getContentText());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Ads.class.getName(), tap.getComponent().getClassName());
		assertEquals("http://ads/offer", tap.getStringExtra("url"));

		// nextmessagecheck 90 gives an alarm about 90000 ms ahead, with 5000 ms of slack, and the
		// alarm starts another message check.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(90000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 5000);
		assertEquals("message", shadowOf(alarm.operation).getSavedIntent().getStringExtra("type"));
		assertEquals(90000, SetPreferences.getResetTime(app));

		// expirytime 5 removes notification 998 once five seconds of main-looper time pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(notifications).getNotification(998));
		assertEquals(Arrays.asList(true), served);
	}

	@Test
	public void noReplyMissingKeysAnotherChannelOrAFailureIsNotServedAndAStatusIsServed() throws Exception {
		// In turn: no reply is set, so the server answers 404; then a reply lacking the other
		// keys, a banner channel, unparsable JSON and a reply carrying a status key. Each put
		// replaces the previous reply.
		String[] replies = { null, "{\"messageid\": 1}", reply("\"adchannel\": \"banner\""), "{nextmessagecheck host",
				reply("\"status\": \"\"") };
		for (String reply : replies) {
			if (reply != null)
				server.replies.put("getmessage-notification", reply);
			service.onHandleIntent(message());
		}
		// The looper is idled so any posted callbacks run before the flags are read; only the
		// status reply counts as served.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(false, false, false, false, true), served);
		assertFalse(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size() > 0);
	}
}
