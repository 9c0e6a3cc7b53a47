package com.ads.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An example host app: starts the SDK with its ids and a listener, and shows a banner. */
public class ExampleHost extends Activity implements AdListener {

	final List<Boolean> served = new CopyOnWriteArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MiniMob(this, "app-1", "key-1", this);
		setContentView(new BannerAdView(this, false));
	}

	@Override
	public void adServed(boolean served) {
		this.served.add(served);
	}
}
