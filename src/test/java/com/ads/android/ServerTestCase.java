/*
 * Gives each Robolectric test a fresh local AdServer on a system-chosen port, stores its URL as
 * the SDK host and records each served flag MiniMob reports. After the test the opened activities
 * are torn down, the static listener is cleared and the server is stopped. await polls a condition
 * while idling the main looper, so background work and the callbacks it posts can finish.
 */
package com.ads.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.AdServer;

/** Starts the ad server stand-in on a free port and points the SDK at it; destroys the activities opened. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	final Application app = RuntimeEnvironment.getApplication();
	final List<Boolean> served = new CopyOnWriteArrayList<>();
	final List<ActivityController<?>> opened = new ArrayList<>();
	AdServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 makes the system choose a free port, and url() reads back the port actually
		// bound.
		server = new AdServer(0);
		SetPreferences.setHost(server.url(), app);
		MiniMob.listener = served::add;
	}

	@After
	public void stopServer() {
		for (ActivityController<?> activity : opened)
			activity.pause().stop().destroy();
		MiniMob.listener = null;
		server.server.stop(0);
	}

	<T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
		opened.add(activity);
		return activity.get();
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	static void await(Callable<Boolean> condition) throws Exception {
		// Polls at most 500 times, 10 ms apart, so about five seconds pass before the final check
		// fails the test.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.call());
	}
}
