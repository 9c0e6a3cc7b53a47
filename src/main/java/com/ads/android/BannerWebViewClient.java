package com.ads.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client that claims every link load, so links clicked inside the banner page are never
 * loaded in the web view.
 */
class BannerWebViewClient extends WebViewClient {

	final BannerAdView view;

	BannerWebViewClient(BannerAdView view) {
		this.view = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
