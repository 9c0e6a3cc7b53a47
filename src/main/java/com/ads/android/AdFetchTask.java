/*
 * Fetches one banner ad on a background thread for a BannerAdView and hands the result back to it.
 * run builds request parameters from stored preferences, posts them, reads the whole reply as
 * UTF-8 text and parses it as JSON into a fresh BannerAd stored in view.currentAd. The view's
 * handler then runs showAdRunnable for a displayable banner channel, or updateAdRunnable
 * otherwise. When MiniMob.listener is set, runnables posted on MiniMob.handler tell it whether a
 * message was served. Both the normal and the error paths end by clearing view.fetchTask.
 */
package com.ads.android;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class AdFetchTask implements Runnable {
	
	/**
	 * The view this task fetches for; its currentAd, handler and fetchTask fields are written from
	 * this background thread.
	 */
	final BannerAdView view;

	AdFetchTask(BannerAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			// Each pair is inserted at size()-1, which keeps the entry setValues put last at the
			// end: [a, b, last] becomes [a, b, action, last]. An empty list gives index -1, and
			// the exception lands in the outer catch.
			List params = SetPreferences.setValues(view.context);
			if (view.demoMode)
				params.add(params.size() - 1, new BasicNameValuePair("action", "getdemomessage"));
			else
				params.add(params.size() - 1, new BasicNameValuePair("action", "getmessage"));

			params.add(params.size() - 1, new BasicNameValuePair("adchannel",
					"banner"));
			final BannerAd ad;
			// A null entity means no reply came back; the else branch further down handles that
			// case.
			final HttpEntity response = HttpPostData.postData(params, view.context);
			if (response != null) {
				final InputStream content = response.getContent();
				// readLine drops line breaks, so the lines are joined with no separator between
				// them.
				final BufferedReader reader = new BufferedReader(new InputStreamReader(content, "UTF-8"));
				final StringBuilder builder = new StringBuilder();
				String line;
				try {
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} finally {
					// Closing in finally releases the stream even when reading fails; that
					// IOException then reaches the outer catch.
					reader.close();
				}
				final String result = builder.toString();
				Constants.LogNetworkServer(result, view.context);

				ad = new BannerAd();

				// A cheap text check before JSON parsing: a reply lacking either key counts as no
				// message. The new ad is empty apart from its check interval, which is carried
				// over from the previous ad or defaults to 60000 ms, so the refresh cadence is
				// kept.
				if (!result.contains("nextmessagecheck") || !result.contains("host")) {
					if (view.currentAd != null)
						ad.setNextmessagecheck(view.currentAd.getNextmessagecheck());
					else
						ad.setNextmessagecheck(60000L);
					view.currentAd = ad;

					view.handler.post(view.updateAdRunnable);
					if (MiniMob.listener != null)
						MiniMob.handler.post(new NoMessageServedNotifier(this));

					// Cleared here because the early return skips the clear at the end of run.
					view.fetchTask = null;
					return;
				}

				// Any parse or field error in this block is only reported through sendException.
				// view.currentAd is then left unchanged and no show or update runnable is posted.
				try {
					JSONObject jsonObject = new JSONObject(result);

					ad.setAdchannel(Service.getOptional(jsonObject, "adchannel"));

					// notify the listener that a message was served.
					try {
						// A missing or unparsable message id is swallowed, so it never stops the
						// ad from being built; a valid id reports served(true) to the listener.
						String messageIdVal = Service.getOptional(jsonObject, "messageid");
						if (messageIdVal != null) {
							long messageId = Long.parseLong(messageIdVal);
							if (MiniMob.listener != null) {
								MiniMob.handler.post(new MessageServedRunnable(this, messageId));
							}
						}
					} catch (Throwable t) {

					}

					// Only these four channels give a displayable ad; any other value, including a
					// missing channel, goes to the else branch, which only reschedules.
					if ("interstitialbanner".equals(ad.getAdchannel()) || "banner".equals(ad.getAdchannel()) || "bannerimage".equals(ad.getAdchannel()) || "interstitialbannerimage".equals(ad.getAdchannel())) {
						// A parsed value is taken as seconds, so 30 becomes 30000. When the field
						// is missing or not a number, 60000 ms is kept.
						long nextCheckTime = 60000L;
						try {
							nextCheckTime = Long.parseLong(jsonObject.get("nextmessagecheck").toString()) * 1000;
						} catch (Exception e) {

						}
						ad.setNextmessagecheck(nextCheckTime);

						// Unlike nextmessagecheck, the expiry time is stored as parsed, with no
						// unit conversion.
						String expiryVal = Service.getOptional(jsonObject, "expirytime");
						if (expiryVal != null) {
							try {
								long expiryTime = Long.parseLong(expiryVal);
								ad.setExpirytime(expiryTime);
							} catch (Throwable t) {

							}
						}

						String host = Service.getOptional(jsonObject, "host");
						if (host != null) {
							SetPreferences.setHost(host, view.context);
						}

						String showOptin = Service.getOptional(jsonObject, "showoptindialog");
						String optinDialogText = Service.getOptional(jsonObject, "optindialogtext");
						// The opt-in flag is only ever set to true here; any other value leaves
						// the stored setting as it was.
						if("true".equals(showOptin)){
							SetPreferences.setShowOptin(view.context, true);
							if(optinDialogText != null)
								SetPreferences.setOptinText(view.context, optinDialogText);
						}

						ad.setAdtype(Service.getOptional(jsonObject, "adtype"));
						ad.setCreativeId(Service.getOptional(jsonObject, "creativeid"));

						// Text banners take bannerurl, while image banners take bannerimageurl
						// plus a size. A missing width or height makes parseInt throw, so that
						// setter is skipped.
						if ("interstitialbanner".equals(ad.getAdchannel()) || "banner".equals(ad.getAdchannel())) {
							ad.setBannerurl(Service.getOptional(jsonObject, "bannerurl"));
						}else if ("interstitialbannerimage".equals(ad.getAdchannel()) || "bannerimage".equals(ad.getAdchannel())) {
							ad.setBannerimageurl(Service.getOptional(jsonObject, "bannerimageurl"));
							
							try {
								int bannerWidth = Integer.parseInt(Service.getOptional(jsonObject, "bannerwidth"));
								ad.setBannerWidth(bannerWidth);
							} catch (Throwable t) {

							}

							try {
								int bannerHeight = Integer.parseInt(Service.getOptional(jsonObject, "bannerheight"));
								ad.setBannerHeight(bannerHeight);
							} catch (Throwable t) {

							}
						}

						// The target fields depend on adtype: web and market take only url, call
						// adds phonenumber and direct, and sms also adds smsbody. An unknown
						// adtype sets none of them.
						if ("web".equals(ad.getAdtype()) || "market".equals(ad.getAdtype()))
							ad.setUrl(Service.getOptional(jsonObject, "url"));
						else if ("call".equals(ad.getAdtype())) {
							ad.setPhonenumber(Service.getOptional(jsonObject, "phonenumber"));
							ad.setDirect(Service.getOptional(jsonObject, "direct"));
							ad.setUrl(Service.getOptional(jsonObject, "url"));
						} else if ("sms".equals(ad.getAdtype())) {
							ad.setPhonenumber(Service.getOptional(jsonObject, "phonenumber"));
							ad.setSmsbody(Service.getOptional(jsonObject, "smsbody"));
							ad.setDirect(Service.getOptional(jsonObject, "direct"));
							ad.setUrl(Service.getOptional(jsonObject, "url"));
						}

						// currentAd is set before posting, so showAdRunnable on the handler's
						// thread sees the new ad.
						view.currentAd = ad;
						view.handler.post(view.showAdRunnable);

					} else {
						// For a channel that cannot be shown, only the next check is recorded
						// (seconds times 1000, default 60000) and the listener hears that nothing
						// was served.
						long nextCheckTime = 60000L;
						try {
							nextCheckTime = Long.parseLong(jsonObject.get("nextmessagecheck").toString()) * 1000;
						} catch (Exception e) {

						}
						ad.setNextmessagecheck(nextCheckTime);
						view.currentAd = ad;
						view.handler.post(view.updateAdRunnable);
						if (MiniMob.listener != null)
							MiniMob.handler.post(new NextCheckServedNotifier(this));
					}

					// track impression

					Intent tracking = new Intent(view.context, Service.class);
					// Both branches reach this point; in the non-banner branch the creative id is
					// still null, because creativeid is only read for banners.
					tracking.putExtra("type", "tracking");
					tracking.putExtra("creativeid", ad.getCreativeId());
					view.context.startService(tracking);

				} catch (Exception e) {
					Constants.sendException(e);
				}
			} else {
				// With no reply at all, the same fallback as the missing-keys case applies.
				ad = new BannerAd();
				if (view.currentAd != null)
					ad.setNextmessagecheck(view.currentAd.getNextmessagecheck());
				else
					ad.setNextmessagecheck(60000L);
				view.currentAd = ad;
				view.handler.post(view.updateAdRunnable);
				if (MiniMob.listener != null)
					MiniMob.handler.post(new NoResponseServedNotifier(this));
			}
		} catch (Exception e) {
			// Any exception outside the inner try, such as a failed post or read, gets the same
			// fallback and reports a failure.
			BannerAd ad = new BannerAd();
			if (view.currentAd != null)
				ad.setNextmessagecheck(view.currentAd.getNextmessagecheck());
			else
				ad.setNextmessagecheck(60000L);
			view.currentAd = ad;
			view.handler.post(view.updateAdRunnable);
			if (MiniMob.listener != null)
				MiniMob.handler.post(new FailureServedNotifier(this));
			Constants.Log("Message Fetching Failed.....", e);
			Constants.sendException(e);
		}
		view.fetchTask = null;
	}

}
