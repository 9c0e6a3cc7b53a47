/*
 * Callback that receives one string result when a task finishes.
 */
package com.ads.android;

public interface AsyncTaskCompleteListener {
	void onTaskComplete(String result);
}
