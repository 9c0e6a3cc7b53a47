/*
 * Robolectric tests of the opt-in screen. They check when MiniMob opens it, what opting in or out
 * sends to Service with and without a network, and that no saved text finishes it at once.
 */
package com.ads.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

public class OptinActivityTest extends ServerTestCase {

	/** Opens the dialog, presses a button (1 opts in, 2 out) and gives the Service's start. */
	private Intent press(Intent intent, int button) {
		OptinActivity activity = open(OptinActivity.class, intent);
		// The dialog's content view holds the LinearLayout: text at 0, Opt in at 1, Opt out at 2.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Get offers?", ((TextView) layout.getChildAt(0)).getText().toString());
		layout.getChildAt(button).performClick();
		assertFalse(activity.dialog.isShowing());
		assertTrue(activity.isFinishing());
		assertFalse(SetPreferences.getShowOptin(app));
		Intent message = shadowOf(app).getNextStartedService();
		assertEquals("message", message.getStringExtra("type"));
		return message;
	}

	@Test
	public void theStartAsksWhenTheServerSaysAndOptingInLaunchesTheMessageCheck() {
		SetPreferences.setShowOptin(app, true);
		SetPreferences.setOptinText(app, "Get offers?");
		// The two-argument constructor posts the default-ad runnable; the idle below runs it, and
		// with showoptin set it starts OptinActivity.
		new MiniMob(open(Activity.class, null), served::add);
		shadowOf(Looper.getMainLooper()).idle();
		Intent message = press(shadowOf(app).getNextStartedActivity(), 1);
		assertTrue(message.getBooleanExtra("optin", false));
		// Online, opting in tags the message check "optin".
		assertEquals("optin", message.getStringExtra("tag"));
	}

	@Test
	public void optingOutOrOfflineAndNoTextToAsk() {
		SetPreferences.setOptinText(app, "Get offers?");
		Intent message = press(null, 2);
		assertFalse(message.getBooleanExtra("optin", true));
		assertEquals("optout", message.getStringExtra("tag"));
		assertEquals("optout", OptinActivity.optOutTag);

		// With no active network, both buttons send a null tag, and opting out still sends optin
		// false.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertNull(press(null, 1).getStringExtra("tag"));
		message = press(null, 2);
		assertFalse(message.getBooleanExtra("optin", true));
		assertNull(message.getStringExtra("tag"));

		SetPreferences.setOptinText(app, null);
		// Without text, the activity finishes inside onCreate.
		assertTrue(open(OptinActivity.class, null).isFinishing());
	}
}
