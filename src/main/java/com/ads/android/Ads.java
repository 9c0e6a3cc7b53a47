/*
 * Shows a pushed ad in a dialog. onCreate loads the intent's url extra into a WebView and shows it
 * in an AlertDialog with a Close button; the touch, close and dismiss listeners each get this
 * activity. dismissContent closes the dialog from outside the activity.
 */
package com.ads.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * The full-screen ad: the intent's url in a WebView, inside a dialog with a Close button.
 */
public class Ads extends Activity {

	WebView webView;
	View contentView;
	AlertDialog dialog;
	boolean tapMoved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		contentView = webView;
		webView.setOnTouchListener(new AdsTouchListener(this));
		// Service.showNotification sets this url extra from the reply's url field.
		webView.loadUrl(getIntent().getStringExtra("url"));
		dialog = new AlertDialog.Builder(this).setView(webView).setPositiveButton("Close", new AdsCloseListener(this)).create();
		dialog.setOnDismissListener(new AdsDismissListener(this));
		dialog.show();
	}

	void dismissContent() {
		dialog.dismiss();
	}
}
