/*
 * Replacement for the app's backend, which does not exist here: a small HTTP server on loopback.
 * POST /Service.asmx/GetInformation takes the form body the app sends (reqData={"Info":[{...}]}
 * with userName/passWord or username/password beside it) and answers Info[0].MethodName from the
 * in-memory store of Service. It also serves the update check (/bygwc.json, /bygwc.apk) and the
 * privacy page (/privacy/privacy.html). Run: Backend [port] (default 19090).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Backend {
	private final HttpServer http;
	private final Service service = new Service();

	private Backend(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a backend with the seed data on the port, or on a free one for 0. */
	public static Backend start(int port) throws IOException {
		return new Backend(port);
	}

	public static void main(String[] args) throws IOException {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 19090);
		System.out.println("Backend replacement listening on " + backend.url());
	}

	/** The address to give the app's setting (Constants.SERVER). */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/Service.asmx/GetInformation")) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JsonObject info = parseInfo(body);
				String reply = (info == null ? Service.fail("101") : service.call(info)).toString();
				send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/bygwc.json")) {
				// UpdateManager reads this file as GBK.
				send(exchange, 200, "application/json; charset=GBK",
						service.updateInfo().toString().getBytes(Charset.forName("GBK")));
			} else if (path.equals("/bygwc.apk")) {
				send(exchange, 200, "application/vnd.android.package-archive", service.updatePackage());
			} else if (path.equals("/privacy/privacy.html")) {
				try (InputStream in = Backend.class.getResourceAsStream("/privacy.html")) {
					send(exchange, 200, "text/html; charset=utf-8", in.readAllBytes());
				}
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Info[0] of the reqData field. The JSON comes raw (and may hold '&', '+' or '%' typed by the
	 * user) or, from a few screens, URL-encoded whole; raw JSON may be followed by further fields,
	 * so exactly one JSON value is read. Null when there is none or it is not valid JSON.
	 */
	static JsonObject parseInfo(String body) {
		int start = body.indexOf("reqData=");
		if (start < 0) {
			return null;
		}
		String json = body.substring(start + "reqData=".length());
		try {
			if (json.regionMatches(true, 0, "%7B", 0, 3)) {
				json = URLDecoder.decode(json.split("&", 2)[0], "UTF-8");
			}
			JsonReader reader = new JsonReader(new StringReader(json.trim()));
			return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("Info").get(0)
					.getAsJsonObject();
		} catch (RuntimeException | IOException e) {
			return null;
		}
	}
}
