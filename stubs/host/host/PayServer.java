/*
 * Stand-in for the payment SDK's pay server: the sync url of the pay config (http://pay.example/sync).
 * HttpAsyncTask posts its request types 3, 7 and 8 there, told apart by their body:
 *  - empty: the pay config (type 8). The server has no key of the project's to sign it with, so
 *    the config of its data file (data/pay-config.xml) goes out Des-encrypted and unsigned, and the
 *    app refuses it and keeps its own, as its code says.
 *  - a message Des-encrypted with the SDK's key, with an "op" (200301 pay records, 200001 Alipay
 *    order): kept in `received`, answered "0000".
 *  - a version query Des-encrypted with the update key (type 7): the latest version of its data
 *    file (data/pay-version.json) for the caller's channel and application.
 */
package host;

import com.qualatec.common.Des;

import org.json.JSONObject;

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
		JSONObject version = new JSONObject(data("pay-version.json"));
		version.put("channelId", query.getString("channelId"));
		version.put("applicationId", query.getString("applicationId"));
		return Des.encryption(VERSION_KEY, version.toString());
	}

	private static String data(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs/host/data", name)), StandardCharsets.UTF_8);
	}
}
