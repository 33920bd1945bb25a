/*
 * Stand-in for the ad SDK's server (api.adsdk.example). Requests come as the form field "message",
 * the JSON request MJDes-encrypted (hex); replies are plain JSON. From its data file
 * (data/ad-server.json):
 *  - /adsdk/terminal/uploadterminalinfo.do registers a terminal of a known app and gives it a tid
 *    (the same one again for the same device);
 *  - /adsdk/ad/gettablead.do answers a registered terminal with the ads of its ad position, or
 *    with no list when the caller's verno is the current one;
 *  - /adsdk/ad/getpushad.do answers a registered terminal with the push ads of its ad position;
 *  - /adsdk/adlog/accesslog.do takes a registered terminal's access log rows (kept in received);
 *  - /adsdk/img/NAME.png and /adsdk/app/NAME.apk serve the ads' images and apps (data/NAME).
 */
package host;

import com.qualatec.game.ad.tools.MJDes;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {

	private static final String HOST = "api.adsdk.example";

	/** Requests received (decrypted), oldest first. */
	public static final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** The tid of each device. */
	private static final Map<String, String> tids = new HashMap<String, String>();

	private AdServer() {
	}

	/** An answer computed from the decrypted request. */
	private interface Answer {
		JSONObject answer(JSONObject request) throws Exception;
	}

	public static void register() {
		handle("/adsdk/terminal/uploadterminalinfo.do", AdServer::terminal);
		handle("/adsdk/ad/gettablead.do", AdServer::tableAd);
		handle("/adsdk/ad/getpushad.do", AdServer::pushAd);
		handle("/adsdk/adlog/accesslog.do", request -> registered(request)
				? new JSONObject().put("resultcode", "0").put("resultmsg", "ok") : unregistered());
		files("/adsdk/img/", "png", "image/png");
		files("/adsdk/app/", "apk", "application/vnd.android.package-archive");
	}

	/** Serves data/NAME.ext at path NAME.ext. */
	private static void files(String path, String ext, String type) {
		Servers.handle(HOST, path, exchange -> {
			String name = exchange.getRequestURI().getPath().substring(path.length());
			Path file = Paths.get("stubs/host/data", name);
			if (name.matches("[\\w-]+\\." + ext) && Files.isRegularFile(file))
				Servers.reply(exchange, 200, Files.readAllBytes(file), type);
			else
				Servers.reply(exchange, 404, new byte[0], "text/plain");
		});
	}

	private static void handle(String path, Answer answer) {
		Servers.handle(HOST, path, exchange -> {
			try {
				Servers.reply(exchange, answer.answer(request(exchange)).toString());
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException(e);
			}
		});
	}

	private static JSONObject terminal(JSONObject request) throws Exception {
		JSONObject reply = new JSONObject();
		String appid = request.optString("appid");
		if (!data().getJSONArray("apps").toString().contains(JSONObject.quote(appid)))
			return reply.put("resultcode", "1").put("resultmsg", "unknown app " + appid);
		String device = request.optString("imei") + "/" + request.optString("manufacturer") + "/" + request.optString("modelno");
		synchronized (tids) {
			if (!tids.containsKey(device))
				tids.put(device, "T" + (1000 + tids.size()));
			return reply.put("resultcode", "0").put("resultmsg", "ok").put("tid", tids.get(device)).put("verno", "1");
		}
	}

	private static boolean registered(JSONObject request) {
		synchronized (tids) {
			return tids.containsValue(request.optString("tid"));
		}
	}

	private static JSONObject unregistered() throws Exception {
		return new JSONObject().put("resultcode", "2").put("resultmsg", "terminal not registered");
	}

	private static JSONObject tableAd(JSONObject request) throws Exception {
		JSONObject reply = new JSONObject();
		if (!registered(request))
			return unregistered();
		JSONObject data = data();
		JSONArray ads = data.getJSONObject("ads").optJSONArray(request.optString("adpid"));
		reply.put("resultcode", "0").put("resultmsg", "ok").put("verno", data.getString("verno"));
		if (!data.getString("verno").equals(request.optString("verno")) && ads != null)
			reply.put("recordnum", String.valueOf(ads.length())).put("datalist", ads);
		return reply;
	}

	/** The push ads of the position, whatever the caller's verno: each is shown once a day. */
	private static JSONObject pushAd(JSONObject request) throws Exception {
		if (!registered(request))
			return unregistered();
		JSONObject data = data();
		JSONArray ads = data.getJSONObject("push").optJSONArray(request.optString("adpid"));
		JSONObject reply = new JSONObject().put("resultcode", "0").put("resultmsg", "ok").put("verno", data.getString("verno"));
		return ads == null ? reply : reply.put("recordnum", String.valueOf(ads.length())).put("datalist", ads);
	}

	private static JSONObject request(HttpExchange exchange) throws Exception {
		String message = Servers.form(new String(Servers.body(exchange), StandardCharsets.UTF_8)).get("message");
		JSONObject request = new JSONObject(MJDes.decrypt(message));
		received.add(request);
		return request;
	}

	private static JSONObject data() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/host/data/ad-server.json")), StandardCharsets.UTF_8));
	}
}
