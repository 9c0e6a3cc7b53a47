package com.ads.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Treats a touch as a tap unless it moves more than 30 pixels on either axis from where it went
 * down. Releasing such a tap while content is showing dismisses the content and finishes Ads. Move
 * events are consumed; every other event is passed on to Ads.onTouchEvent.
 */
class AdsTouchListener implements View.OnTouchListener {
	
	final Ads ads;
	private float downX;
	private float downY;
	
	AdsTouchListener(Ads ads) {
		this.ads = ads;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ads.tapMoved = false;
				downX = event.getX();
				downY = event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (Math.abs(downX - event.getX()) > 30)
					ads.tapMoved = true;
				if (Math.abs(downY - event.getY()) > 30)
					ads.tapMoved = true;
				return true;
			}

			else if (event.getAction() == MotionEvent.ACTION_UP && ads.contentView != null && !ads.tapMoved) {
				ads.dismissContent();
				ads.finish();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return ads.onTouchEvent(event);
	}

}
