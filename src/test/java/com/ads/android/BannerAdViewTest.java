/*
 * Robolectric tests that attach a BannerAdView to a bare activity and drive it with canned server
 * replies. fetch sets the banner reply, then starts a fetch by attaching or by loadNextAd. It
 * waits for a new listener call and for fetchTask to clear, so each assertion sees a finished
 * fetch. The tests cover text and image banners, replies with no ad, demo mode, taps against
 * drags, and the expiry and install refetches.
 */
package com.ads.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

public class BannerAdViewTest extends ServerTestCase {

	BannerAdView view;

	/**
	 * Waits for onAttachedToWindow to run, which is where the first fetch starts.
	 */
	private void attach(boolean demoMode) throws Exception {
		Activity host = open(Activity.class, null);
		view = new BannerAdView(host, demoMode);
		host.setContentView(view);
		await(() -> view.mIsInForeground);
	}

	private String banner(String channel, String fields) {
		// A banner reply with the next check in 3600 s, a host pointing back at the test server so
		// later requests reach it, and creativeid c-1.
		return "{\"nextmessagecheck\": 3600, \"host\": \"" + server.url() + "\", \"messageid\": 26, \"creativeid\": \"c-1\", \"adchannel\": \""
				+ channel + "\", " + fields + "}";
	}

	/** Sets the banner reply, fetches, and waits until the listener is told. */
	private void fetch(String reply) throws Exception {
		server.replies.put("getmessage-banner", reply);
		// Counting from the current size makes the wait below need a new callback, not an old one.
		int told = served.size();
		if (view == null)
			attach(false);
		else
			view.loadNextAd();
		await(() -> served.size() > told && view.fetchTask == null);
	}

	private WebView shown() {
		return (WebView) view.flipper.getChildAt(0);
	}

	@Test
	public void showsTextAndImageBannersTellsTheListenerAndTracksTheImpression() throws Exception {
		fetch(banner("banner", "\"bannerurl\": \"http://ads/text.html\""));
		assertEquals("http://ads/text.html", shadowOf(shown()).getLastLoadedUrl());
		assertEquals(View.VISIBLE, view.flipper.getVisibility());
		assertEquals("getmessage", server.requests.get(0).get("action"));
		assertEquals("banner", server.requests.get(0).get("adchannel"));
		// The shown banner leads to a tracking service start that carries the ad's creativeid.
		Intent tracking = shadowOf(app).getNextStartedService();
		assertEquals("tracking", tracking.getStringExtra("type"));
		assertEquals("c-1", tracking.getStringExtra("creativeid"));

		fetch(banner("bannerimage", "\"bannerimageurl\": \"http://ads/image.png\", \"bannerwidth\": 320, \"bannerheight\": 50"));
		assertEquals("http://ads/image.png", shadowOf(shown()).getLastLoadedUrl());
		// Positive sizes are used as given, as in BannerAdView's showAdRunnable.
		assertEquals(320, shown().getLayoutParams().width);
		assertEquals(50, shown().getLayoutParams().height);
		assertEquals(Arrays.asList(true, true), served);
	}

	@Test
	public void noAdRepliesHideTheBannerKeepTheIntervalAndTellTheListenerFalse() throws Exception {
		fetch(banner("banner", "\"bannerurl\": \"http://ads/text.html\""));
		// With no nextmessagecheck or host, the banner hides and the old 3600000 ms interval
		// stays.
		fetch("{\"messageid\": 1}");
		assertEquals(View.GONE, view.flipper.getVisibility());
		assertEquals(3600000, view.currentAd.getNextmessagecheck());
		fetch("{\"nextmessagecheck\": 20, \"host\": \"" + server.url() + "\", \"adchannel\": \"notification\"}");
		assertEquals(20000, view.currentAd.getNextmessagecheck());
		// A non-numeric interval falls back to the 60000 ms default.
		fetch("{\"nextmessagecheck\": \"later\", \"host\": \"" + server.url() + "\", \"adchannel\": \"notification\"}");
		assertEquals(60000, view.currentAd.getNextmessagecheck());
		// Replacing 3600 with "later" still shows the banner but takes the default interval.
		fetch(banner("banner", "\"bannerurl\": \"http://ads/text.html\"").replace("3600", "\"later\""));
		assertEquals(60000, view.currentAd.getNextmessagecheck());
		assertEquals(Arrays.asList(true, false, false, false, true), served);
	}

	@Test
	public void demoModeAsksForTheDemoMessageAndNoReplyIsNotServed() throws Exception {
		attach(true);
		// No demo reply is set, so the only callback is false.
		await(() -> served.size() == 1 && view.fetchTask == null);
		assertEquals("getdemomessage", server.requests.get(0).get("action"));
		assertEquals(View.GONE, view.flipper.getVisibility());
		assertEquals(60000, view.currentAd.getNextmessagecheck());
		assertEquals(Arrays.asList(false), served);
	}

	private Intent touch(float moveX) {
		shown().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Moves along x here; 31 pixels is a drag and 30 is a tap.
		shown().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, moveX, 0, 0));
		shown().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, moveX, 0, 0));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aTapTracksTheClickAndOpensTheTargetByAdtypeButADragDoesNot() throws Exception {
		fetch(banner("banner", "\"adtype\": \"web\", \"url\": \"http://ads/target\", \"bannerurl\": \"http://ads/text.html\""));
		shadowOf(app).clearStartedServices();
		assertNull(touch(31));
		assertNull(shadowOf(app).getNextStartedService());

		Intent web = touch(30);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://ads/target", web.getDataString());
		Intent click = shadowOf(app).getNextStartedService();
		assertEquals("click", click.getStringExtra("type"));
		assertEquals("c-1", click.getStringExtra("creativeid"));

		// Changes the live ad in place, so the next tap reads the new fields.
		BannerAd ad = view.currentAd;
		ad.setPhonenumber("555");
		ad.setSmsbody("hello");
		ad.setAdtype("call");
		// Without direct "true", a call adtype still opens the url.
		assertEquals("http://ads/target", touch(0).getDataString());
		ad.setDirect("true");
		Intent call = touch(0);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:555", call.getDataString());
		ad.setAdtype("sms");
		Intent sms = touch(0);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:555", sms.getDataString());
		assertEquals("hello", sms.getStringExtra("sms_body"));
	}

	@Test
	public void expiryHidesTheBannerAndTheIntervalOrAnInstallFetchesAgain() throws Exception {
		// The next fetch comes after 2 s and the hide after 1 s; the reply is then switched to a
		// plain banner for that refetch.
		fetch(banner("banner", "\"expirytime\": 1, \"bannerurl\": \"http://ads/text.html\"").replace("3600", "2"));
		server.replies.put("getmessage-banner", banner("banner", "\"bannerurl\": \"http://ads/text.html\""));
		await(() -> view.flipper.getVisibility() == View.GONE);
		await(() -> server.requests.size() == 2 && view.fetchTask == null);

		// The view's receiver listens for this action; after 3 s of main-looper time a third
		// request must arrive.
		app.sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		await(() -> server.requests.size() == 3 && view.fetchTask == null);
	}
}
