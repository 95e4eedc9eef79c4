// Stand-in for the app's web service (a game's server that can't be had here): a small HTTP server
// on loopback that answers every RestApi call the app makes, computed from State.
package com.bralevia.fantasyfist.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

	/** One endpoint: the request's form fields in, the reply out. */
	public interface Endpoint {
		JSONObject handle(Map<String, String> params) throws Exception;
	}

	public final State state;
	/** settles finished leagues for the user info too */
	final DrawerApi drawer;
	private final HttpServer http;
	private final Map<String, Endpoint> routes = new HashMap<>();

	public StandInServer(File seed, int port) throws IOException {
		state = new State(seed);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		AccountApi.register(this);
		LeagueApi.register(this);
		LeagueScreenApi.register(this);
		DraftApi.register(this);
		drawer = DrawerApi.register(this);
	}

	/** Starts a server on a free loopback port, seeded from stubs/seed.json. */
	public static StandInServer start() throws IOException {
		StandInServer server = new StandInServer(new File("stubs/seed.json"), 0);
		server.http.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StandInServer server = new StandInServer(new File("stubs/seed.json"), port);
		server.http.start();
		System.out.println("Stand-in web service at " + server.url());
	}

	public String url() {
		return "http://localhost:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String method, Endpoint endpoint) {
		routes.put(method, endpoint);
	}

	/** The endpoint that answers a method, for a caller that wraps it. */
	public Endpoint endpoint(String method) {
		return routes.get(method);
	}

	public static JSONObject ok(String message) throws Exception {
		return new JSONObject().put("errorcode", 0).put("message", message);
	}

	public static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("errorcode", 1).put("message", message);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body;
		int status = 200;
		String type = "application/json";
		try {
			if (path.startsWith(State.PHOTOS)) {
				body = state.photos.get(path.substring(State.PHOTOS.length()));
				type = "image/png";
				if (body == null) {
					throw new IllegalArgumentException("no photo " + path);
				}
			} else {
				Endpoint endpoint = routes.get(path);
				if (endpoint == null) {
					throw new IllegalArgumentException("no endpoint " + path);
				}
				Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
				params.putAll(parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
				JSONObject reply;
				synchronized (state) {
					reply = endpoint.handle(params);
				}
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
