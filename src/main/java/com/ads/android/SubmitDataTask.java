/*
 * Posts a parameter list off the main thread and hands the reply text to a callback.
 * doInBackground sends the list, reads the reply byte by byte into a string and keeps it in a
 * field. onPostExecute then passes that string to the callback on the main thread; it is null when
 * there was no reply or an error occurred.
 */
package com.ads.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;

public class SubmitDataTask extends AsyncTask<List, Void, Boolean> {

	private Context context;
	private List params;
	private String result;

	private final AsyncTaskCompleteListener callback;

	public SubmitDataTask(Context context, AsyncTaskCompleteListener callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Only the first list is posted; any further arguments are ignored.
	 */
	protected Boolean doInBackground(List... post) {
		params = post[0];
		try {
			HttpEntity response = HttpPostData.postData(params, context);
			if (response != null) {
				InputStream in = response.getContent();
				StringBuffer sb = new StringBuffer();
				int i;
				try {
					while ((i = in.read()) != -1) {
						sb.append((char) i);
					}
				} finally {
					in.close();
				}
				String stringResponse = sb.toString();
				Constants.LogNetworkServer(stringResponse, context);
				result = stringResponse;
				return true;
			}
		} catch (IOException e) {
			Constants.sendException(e);
		} catch (Throwable t) {

		}
		return false;
	}

	/**
	 * The Boolean argument is not used; the callback receives the stored reply string instead.
	 */
	protected void onPostExecute(Boolean result) {
		if (callback != null) {
			callback.onTaskComplete(this.result);
		}

	}
}
