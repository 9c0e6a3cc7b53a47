/*
 * A FrameLayout whose flipper child holds at most the one banner WebView added here. Attaching
 * registers the install receiver, makes a fresh Timer and starts a fetch on a new thread;
 * detaching clears mIsInForeground, cancels the Timer and unregisters. showAdRunnable and
 * updateAdRunnable call scheduleNext, which queues the next load and an optional hide on the
 * Timer. loadNextAd and hideAd post their view work to the main-thread handler.
 */
package com.ads.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Timer;

/**
 * The banner a host puts in its layout. While attached it fetches banner messages, shows each in
 * a WebView and schedules the next fetch.
 */
public class BannerAdView extends FrameLayout {

	final Context context;
	final boolean demoMode;
	final Handler handler = new Handler(Looper.getMainLooper());
	final BannerFlipper flipper;
	final InstallReceiver installReceiver = new InstallReceiver(this);
	volatile BannerAd currentAd;
	/**
	 * Non-null while a fetch runs; refresh starts a new fetch only when this is null.
	 */
	volatile AdFetchTask fetchTask;
	volatile boolean mIsInForeground;
	boolean tapMoved;
	Timer timer;

	final Runnable showAdRunnable = new Runnable() {
		@Override
		public void run() {
			// Copied once, so every field below comes from the same ad even if currentAd changes
			// meanwhile.
			BannerAd ad = currentAd;
			WebView webView = new WebView(context);
			webView.setWebViewClient(new BannerWebViewClient(BannerAdView.this));
			webView.setOnTouchListener(new BannerTouchListener(BannerAdView.this));
			// Drops the previous banner's WebView before adding the new one.
			flipper.removeAllViews();
			if (ad.getAdchannel().endsWith("bannerimage")) {
				webView.loadUrl(ad.getBannerimageurl());
				// Example: 320 by 50 gives a 320x50 view; 0 for either side falls back to
				// MATCH_PARENT.
				flipper.addView(webView, new LayoutParams(ad.getBannerWidth() > 0 ? ad.getBannerWidth() : LayoutParams.MATCH_PARENT,
						ad.getBannerHeight() > 0 ? ad.getBannerHeight() : LayoutParams.MATCH_PARENT));
			} else {
				webView.loadUrl(ad.getBannerurl());
				flipper.addView(webView);
			}
			flipper.setVisibility(VISIBLE);
			scheduleNext(ad);
		}
	};

	final Runnable updateAdRunnable = new Runnable() {
		@Override
		public void run() {
			// No ad to show: hides the banner but keeps the fetch cycle going with currentAd's
			// interval.
			flipper.setVisibility(GONE);
			scheduleNext(currentAd);
		}
	};

	public BannerAdView(Context context, boolean demoMode) {
		super(context);
		this.context = context;
		this.demoMode = demoMode;
		flipper = new BannerFlipper(this, context);
		addView(flipper);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		context.registerReceiver(installReceiver, new IntentFilter("com.pushbox.action.ACTION_INSTALL"));
		mIsInForeground = true;
		// A cancelled Timer cannot be reused, so each attach makes a new one.
		timer = new Timer();
		refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cleared before the cancel so that scheduleNext stops queueing on the cancelled Timer.
		mIsInForeground = false;
		timer.cancel();
		context.unregisterReceiver(installReceiver);
		super.onDetachedFromWindow();
	}

	void scheduleNext(BannerAd ad) {
		// A cancelled timer takes no tasks: nothing is scheduled once detached.
		if (!mIsInForeground)
			return;
		// nextmessagecheck is already in ms, but expirytime is in seconds, so an expirytime of 1
		// hides after 1000 ms.
		timer.schedule(new LoadNextAdTimerTask(this), ad.getNextmessagecheck());
		if (ad.getExpirytime() > 0)
			timer.schedule(new HideAdTimerTask(this), ad.getExpirytime() * 1000);
	}

	void refresh() {
		if (fetchTask == null) {
			fetchTask = new AdFetchTask(this);
			new Thread(fetchTask).start();
		}
	}

	void resume() {
		refresh();
	}

	void loadNextAd() {
		// Posts to the main looper so the refresh runs on the UI thread, whichever thread calls
		// this.
		handler.post(new BannerRefreshRunnable(this));
	}

	void hideAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				flipper.setVisibility(GONE);
			}
		});
	}

	void trackTap() {
		// Service handles type click by posting action=click with this creativeid.
		context.startService(new Intent(context, Service.class).putExtra("type", "click").putExtra("creativeid", currentAd.getCreativeId()));
	}

	/**
	 * Opens the ad's target by adtype: a direct call or sms goes to the number, all else views the url.
	 */
	void openAdTarget() {
		BannerAd ad = currentAd;
		boolean direct = "true".equals(ad.getDirect());
		Intent intent;
		// Example: adtype call with direct "true" dials tel: plus the number; with direct unset,
		// the url is viewed instead.
		if (direct && "call".equals(ad.getAdtype()))
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ad.getPhonenumber()));
		else if (direct && "sms".equals(ad.getAdtype()))
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ad.getPhonenumber())).putExtra("sms_body", ad.getSmsbody());
		else
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl()));
		// NEW_TASK lets a non-Activity context, such as the application, start the activity.
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
