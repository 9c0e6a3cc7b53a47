/*
 * Robolectric tests that open Ads with a url. They check that the Close button or a tap dismisses
 * the dialog, finishes the activity and destroys the WebView, while a drag leaves the dialog up.
 */
package com.ads.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;

public class AdsTest extends ServerTestCase {

	private Ads open() {
		return open(Ads.class, new Intent(app, Ads.class).putExtra("url", "http://ads/offer"));
	}

	private void touch(Ads ads, float moveX) {
		// Presses down at y 0, then moves and lifts at y moveX.
		ads.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ads.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, moveX, 0));
		ads.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, moveX, 0));
	}

	@Test
	public void showsTheUrlInADialogThatCloseFinishes() {
		Ads ads = open();
		assertEquals("http://ads/offer", shadowOf(ads.webView).getLastLoadedUrl());
		assertTrue(ads.dialog.isShowing());
		ads.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets queued main-thread work run before the finish and destroy checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ads.isFinishing());
		assertFalse(ads.dialog.isShowing());
		assertTrue(shadowOf(ads.webView).wasDestroyCalled());
	}

	@Test
	public void aTapDismissesAndFinishesTearingDownTheWebViewButADragDoesNot() {
		Ads ads = open();
		// A 31-pixel move counts as a drag; a 30-pixel move counts as a tap.
		touch(ads, 31);
		assertTrue(ads.dialog.isShowing());
		assertFalse(ads.isFinishing());
		touch(ads, 30);
		assertFalse(ads.dialog.isShowing());
		// The finish is already set here; only the destroy needs the idle below.
		assertTrue(ads.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(ads.webView).wasDestroyCalled());
	}
}
