/*
 * Stand-in for the ad server, not the real one: takes the SDK's form POSTs, records the
 * parameters of each, and answers with the reply set for the request's action (or for
 * "action-adchannel" where an adchannel is sent), gzipped when the request accepts gzip.
 * With no reply set it answers 404. Run by hand: java stubs/AdServer.java 8080, which serves
 * the files stubs/<action>.json and stubs/<action>-<adchannel>.json.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

public class AdServer {

	public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
	public final Map<String, String> replies = new ConcurrentHashMap<>();
	public final HttpServer server;

	public AdServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	/** The requests recorded for that action. */
	public List<Map<String, String>> requests(String action) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> request : requests)
			if (action.equals(request.get("action")))
				found.add(request);
		return found;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : null);
		}
		requests.add(params);
		String reply = replies.get(params.get("action") + "-" + params.get("adchannel"));
		if (reply == null)
			reply = replies.get(params.get("action"));
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String encoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		boolean gzip = encoding != null && encoding.contains("gzip");
		if (gzip)
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody();
		out.write(reply.getBytes("UTF-8"));
		out.close();
	}

	public static void main(String[] args) throws IOException {
		AdServer adServer = new AdServer(Integer.parseInt(args[0]));
		for (File file : new File("stubs").listFiles())
			if (file.getName().endsWith(".json"))
				adServer.replies.put(file.getName().replace(".json", ""), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		System.out.println("Ad server stand-in on " + adServer.url());
	}
}
