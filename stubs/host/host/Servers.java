/*
 * Stand-in for the servers the app talks to: one in-process HTTP server per placeholder host,
 * bound to the loopback address that stubs/hosts gives the host (port 80; an "https://host" is
 * served on port 443 with the build's keystore, javax.net.ssl.trustStore). Handlers are
 * registered per host and path; every request answered is logged.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Servers {

	/** Requests answered, e.g. "POST http://svc.example/path -> 200". */
	public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private static final Map<String, Map<String, HttpHandler>> handlers = new LinkedHashMap<String, Map<String, HttpHandler>>();
	private static boolean started;
	/** The request this thread is answering, until it is logged. */
	private static final ThreadLocal<String> answering = new ThreadLocal<String>();

	private Servers() {
	}

	/** Starts the servers of every host that has handlers (once per process). */
	public static synchronized void start() throws IOException {
		if (started)
			return;
		started = true;
		// Each part's stand-in server registers its handlers here, one line each.
		WeiboServer.register();
		PayServer.register();
		AdServer.register();
		NoticeServer.register();
		DkServer.register();
		Map<String, String> addresses = new HashMap<String, String>();
		for (String line : Files.readAllLines(Paths.get("stubs/hosts"))) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length == 2 && !line.startsWith("#"))
				addresses.put(parts[1], parts[0]);
		}
		for (Map.Entry<String, Map<String, HttpHandler>> host : handlers.entrySet()) {
			boolean https = host.getKey().startsWith("https://");
			InetSocketAddress address = new InetSocketAddress(addresses.get(host.getKey().replace("https://", "")), https ? 443 : 80);
			HttpServer server = https ? https(address) : HttpServer.create(address, 16);
			for (Map.Entry<String, HttpHandler> path : host.getValue().entrySet())
				server.createContext(path.getKey(), logged((https ? "" : "http://") + host.getKey(), path.getValue()));
			server.start();
		}
	}

	private static HttpsServer https(InetSocketAddress address) throws IOException {
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(factory.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(address, 16);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			return server;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Registers a handler for requests to http://host/path (and below it); host "https://name" for https. */
	public static synchronized void handle(String host, String path, HttpHandler handler) {
		Map<String, HttpHandler> paths = handlers.get(host);
		if (paths == null)
			handlers.put(host, paths = new LinkedHashMap<String, HttpHandler>());
		paths.put(path, handler);
	}

	private static HttpHandler logged(final String base, final HttpHandler handler) {
		return exchange -> {
			String request = exchange.getRequestMethod() + " " + base + exchange.getRequestURI();
			answering.set(request);
			try {
				handler.handle(exchange);
				if (answering.get() != null)
					log.add(request + " -> " + exchange.getResponseCode());
			} catch (Exception e) {
				answering.set(null);
				log.add(request + " -> failed: " + e);
				reply(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
			} finally {
				exchange.close();
			}
		};
	}

	/** The request body. */
	public static byte[] body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			return out.toByteArray();
		}
	}

	/** Fields of an application/x-www-form-urlencoded body or query. */
	public static Map<String, String> form(String encoded) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		if (encoded == null || encoded.isEmpty())
			return fields;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return fields;
	}

	public static void reply(HttpExchange exchange, int status, byte[] body, String contentType) throws IOException {
		// logged before the client can read the answer
		if (answering.get() != null)
			log.add(answering.get() + " -> " + status);
		answering.set(null);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void reply(HttpExchange exchange, String body) throws IOException {
		reply(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
	}
}
