/*
 * Runs SubmitDataTask with a single action=submit pair against the local AdServer and checks the
 * text its callback receives.
 */
package com.ads.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class SubmitDataTaskTest extends ServerTestCase {

	final List<String> results = new ArrayList<>();

	/**
	 * Waiting for the list to grow past its earlier size ties each call to its own callback.
	 */
	private void submit() throws Exception {
		int before = results.size();
		new SubmitDataTask(app, results::add).execute(Collections.singletonList(new BasicNameValuePair("action", "submit")));
		await(() -> results.size() > before);
	}

	@Test
	public void callbackGetsTheGzippedReplyText() throws Exception {
		server.replies.put("submit", "{\"status\":\"ok\"}");
		submit();
		assertEquals("{\"status\":\"ok\"}", results.get(0));
		assertEquals("submit", server.requests.get(0).get("action"));
	}

	@Test
	public void callbackGetsNullForAnErrorStatusOrNoServer() throws Exception {
		// The first submit finds no reply set, so the server answers 404; the second finds no
		// server; both must yield null.
		submit();
		server.server.stop(0);
		submit();
		assertNull(results.get(0));
		assertNull(results.get(1));
	}
}
