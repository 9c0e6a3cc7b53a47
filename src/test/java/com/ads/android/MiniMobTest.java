/*
 * Robolectric tests of the install ping that starts when ExampleHost creates MiniMob. They check
 * what the ping sends and saves, and that it is sent again only while the app is not marked
 * installed.
 */
package com.ads.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import java.util.Map;

import org.junit.Test;

public class MiniMobTest extends ServerTestCase {

	private void startHost() throws Exception {
		open(ExampleHost.class, null);
		// The tests take trackingStarted dropping back to false as the sign that the ping thread
		// is done.
		await(() -> !MiniMob.trackingStarted);
	}

	@Test
	public void firstStartPingsInstallOnceAndSavesTheReply() throws Exception {
		// Fixes ANDROID_ID so that the deviceid pair can be checked.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		server.replies.put("install", "{\"nextmessagecheck\": 45, \"host\": \"" + server.url() + "v2\"}");
		startHost();
		Map<String, String> ping = server.requests("install").get(0);
		assertEquals("app-1", ping.get("appid"));
		assertEquals("key-1", ping.get("apikey"));
		assertEquals("com.ads.android", ping.get("packagename"));
		assertEquals("device-1", ping.get("deviceid"));
		assertEquals(45000, SetPreferences.getResetTime(app));
		// The reply's host, which the test gives a "v2" suffix, replaces the default.
		assertEquals(server.url() + "v2", SetPreferences.getHost(app));
		assertTrue(SetPreferences.isInstalled(app));
		assertEquals("com.pushbox.action.ACTION_INSTALL", shadowOf(app).getBroadcastIntents().get(0).getAction());
		Intent message = shadowOf(app).getNextStartedService();
		assertEquals("message", message.getStringExtra("type"));
		// requestDefaultAd goes to launchAd with optin true, since showoptin defaults to false.
		assertTrue(message.getBooleanExtra("optin", false));

		startHost();
		assertEquals(1, server.requests("install").size());
	}

	@Test
	public void failedPingLeavesItNotInstalledSoTheNextStartPingsAgain() throws Exception {
		// No install reply is set, so the ping fails and installed stays false.
		startHost();
		assertFalse(SetPreferences.isInstalled(app));
		startHost();
		assertEquals(2, server.requests("install").size());
	}
}
