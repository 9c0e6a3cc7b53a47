/*
 * Callback the host implements to learn whether an ad was served.
 */
package com.ads.android;

public interface AdListener {
	void adServed(boolean served);
}
