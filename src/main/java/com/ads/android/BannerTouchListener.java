package com.ads.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects a tap on the banner, meaning a press that moves no more than 30 pixels on either axis.
 * Releasing such a tap while an ad is loaded records the tap and opens the ad's target. Move
 * events are consumed; everything else goes to the view's own onTouchEvent.
 */
class BannerTouchListener implements View.OnTouchListener {

	final BannerAdView view;
	private float downX;
	private float downY;

	BannerTouchListener(BannerAdView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.tapMoved = false;
				downX = event.getX();
				downY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (Math.abs(downX - event.getX()) > 30)
					view.tapMoved = true;
				if (Math.abs(downY - event.getY()) > 30)
					view.tapMoved = true;
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP && view.currentAd != null && !view.tapMoved) {
				view.trackTap();
				view.openAdTarget();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return view.onTouchEvent(event);
	}

}
