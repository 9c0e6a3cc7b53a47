/*
 * Sends the install action to the server and records what comes back. The reply is read byte by
 * byte as characters. If it mentions both nextmessagecheck and host, it is parsed as JSON and the
 * reset time and host are stored in preferences. The install is then marked and an ACTION_INSTALL
 * broadcast is sent, which InstallReceiver listens for.
 */
package com.ads.android;

import android.content.Intent;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class InstallPingRunnable implements Runnable {

	@Override
	public void run() {
		List params = SetPreferences.setValues(MiniMob.context);
		params.add(params.size() - 1, new BasicNameValuePair("action",
				"install"));
		// A null response throws on getContent below; the exception is caught and reported, and
		// the install is not marked.
		HttpEntity response = HttpPostData.postData(params, MiniMob.context);
		try {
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

			if (stringResponse.contains("nextmessagecheck") && stringResponse.contains("host")) {
				JSONObject jsonObject = new JSONObject(stringResponse);
				long resetTime = Service.getNextMessageCheckTime(jsonObject, MiniMob.context);
				SetPreferences.setResetTime(MiniMob.context, resetTime);

				String host = Service.getOptional(jsonObject, "host");
				if (host != null) {
					SetPreferences.setHost(host, MiniMob.context);
				}

			}

			Constants.LogNetworkServer(stringResponse, MiniMob.context);
			MiniMob.markInstalled(MiniMob.context);
			Intent intent = new Intent("com.pushbox.action.ACTION_INSTALL");
			MiniMob.context.sendBroadcast(intent);

		} catch (Exception e) {
			Constants.sendException(e);
		}

		// Reset whether or not the ping succeeded.
		MiniMob.trackingStarted = false;
	}

}
