package com.ads.android;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts the pairs as a form to the saved host. A 200 reply gives its entity, ungzipped where the
 * server gzipped it; any other reply or an I/O failure gives null.
 */
class HttpPostData {

	static HttpEntity postData(List params, Context context) {
		try {
			HttpPost post = new HttpPost(SetPreferences.getHost(context));
			post.setHeader("Accept-Encoding", "gzip");
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(post);
			if (response.getStatusLine().getStatusCode() != 200)
				return null;
			HttpEntity entity = response.getEntity();
			Header encoding = entity.getContentEncoding();
			if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue()))
				return new GzipEntity(entity);
			return entity;
		} catch (IOException e) {
			Constants.sendException(e);
			return null;
		}
	}
}
