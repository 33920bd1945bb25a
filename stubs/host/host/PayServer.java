/*
 * Stand-in for the payment SDK's pay server: the sync url of the pay config (http://pay.example/sync).
 * HttpAsyncTask posts its request types 3, 7 and 8 there, told apart by their body:
 *  - empty: the pay config (type 8). The server has no key of the project's to sign it with, so
 *    the config of its data file (data/pay-config.xml) goes out Des-encrypted and unsigned, and the
 *    app refuses it and keeps its own, as its code says.
 *  - a message Des-encrypted with the SDK's key, with an "op" (200301 pay records, 200001 Alipay
 *    order): kept in `received`, answered "0000".
 *  - a version query Des-encrypted with the update key (type 7): the newest release of its data
 *    file (data/pay-version.json) for the caller's channel (releases without a channelId serve the
 *    channels that have none of their own), forced when a release newer than the caller's
 *    versionCode is forced.
 * The releases' download url (http://pay.example/download/game.apk) serves the app's resource
 * package as the build makes it (target/resources.ap_): unsigned, as the server has no key of the
 * project's, so the app's signature check refuses it.
 */
package host;

import com.qualatec.common.Des;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PayServer {

	/** The key UpdateManager encrypts its version query with. */
	private static final String VERSION_KEY = "CHANGEME";

	/** Messages received (pay record uploads, orders), oldest first. */
	public static final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

	private PayServer() {
	}

	public static void register() {
		Servers.handle("pay.example", "/sync", exchange -> {
			try {
				Servers.reply(exchange, answer(new String(Servers.body(exchange), StandardCharsets.UTF_8)));
			} catch (Exception e) {
				throw new IOException(e);
			}
		});
		Servers.handle("pay.example", "/download/", exchange -> {
			File apk = new File("target/resources.ap_");
			if (!exchange.getRequestURI().getPath().equals("/download/game.apk") || !apk.isFile()) {
				Servers.reply(exchange, 404, new byte[0], "text/plain");
			} else if (exchange.getRequestMethod().equals("HEAD")) {
				exchange.getResponseHeaders().set("Content-Length", Long.toString(apk.length()));
				exchange.sendResponseHeaders(200, -1);
			} else {
				Servers.reply(exchange, 200, Files.readAllBytes(apk.toPath()), "application/vnd.android.package-archive");
			}
		});
	}

	private static String answer(String body) throws Exception {
		if (body.isEmpty())
			return Des.encryption(data("pay-config.xml"));
		JSONObject message = null;
		try {
			message = new JSONObject(Des.decrypt(body));
		} catch (Exception e) {
			// not in the SDK's key: a version query
		}
		if (message != null && message.has("op")) {
			received.add(message);
			return "0000";
		}
		JSONObject query = new JSONObject(Des.decrypt(VERSION_KEY, body));
		String channel = query.getString("channelId");
		int installed = Integer.parseInt(query.getString("versionCode"));
		JSONArray releases = new JSONArray(data("pay-version.json"));
		boolean own = false;
		for (int i = 0; i < releases.length(); i++)
			own |= channel.equals(releases.getJSONObject(i).optString("channelId"));
		JSONObject version = null;
		boolean forced = false;
		for (int i = 0; i < releases.length(); i++) {
			JSONObject release = releases.getJSONObject(i);
			String releaseChannel = release.optString("channelId", null);
			if (own ? !channel.equals(releaseChannel) : releaseChannel != null)
				continue;
			int code = Integer.parseInt(release.getString("versionCode"));
			forced |= code > installed && release.getString("forcedUpdate").equals("true");
			if (version == null || code > Integer.parseInt(version.getString("versionCode")))
				version = new JSONObject(release.toString());
		}
		version.put("forcedUpdate", String.valueOf(forced));
		version.put("channelId", channel);
		version.put("applicationId", query.getString("applicationId"));
		return Des.encryption(VERSION_KEY, version.toString());
	}

	private static String data(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs/host/data", name)), StandardCharsets.UTF_8);
	}
}
