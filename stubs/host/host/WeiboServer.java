/*
 * Stand-in for Weibo's sign-in and REST servers (http://api.weibo.example). The accounts and who
 * follows whom come from stubs/host/data/weibo.json; the sign-in gives each allowed account a
 * token of its own, and every API call answers for the token's user. Shares are recorded.
 */
package host;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class WeiboServer {

	static final String HOST = "api.weibo.example";
	private static final String[] PROFILE = {"idstr", "screen_name", "name", "profile_image_url"};
	/** The statuses posted, in order: idstr, text, user, and original_pic when a picture came with it. */
	public static final List<JSONObject> statuses = Collections.synchronizedList(new ArrayList<JSONObject>());
	private static final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
	private static Map<String, JSONObject> users;

	private WeiboServer() {
	}

	public static void register() {
		Servers.handle(HOST, "/oauth2/authorize", exchange -> {
			try {
				authorize(exchange);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		Servers.handle(HOST, "/2/", exchange -> {
			try {
				api(exchange);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
	}

	private static synchronized JSONObject user(String idOrName) throws IOException, JSONException {
		if (users == null) {
			users = new HashMap<String, JSONObject>();
			JSONArray list = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/host/data/weibo.json")),
					StandardCharsets.UTF_8)).getJSONArray("users");
			for (int i = 0; i < list.length(); i++) {
				users.put(list.getJSONObject(i).getString("idstr"), list.getJSONObject(i));
				users.put(list.getJSONObject(i).getString("screen_name"), list.getJSONObject(i));
			}
		}
		return users.get(idOrName);
	}

	private static void authorize(HttpExchange exchange) throws IOException, JSONException {
		Map<String, String> form = Servers.form(new String(Servers.body(exchange), StandardCharsets.UTF_8));
		JSONObject user = user(form.get("account"));
		if (user == null) {
			error(exchange, 400, 21301, "no such account: " + form.get("account"));
			return;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user.getString("idstr"));
		reply(exchange, new JSONObject().put("access_token", token).put("expires_in", "86400").put("uid", user.getString("idstr")));
	}

	private static void api(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = Servers.form("POST".equals(exchange.getRequestMethod())
				? new String(Servers.body(exchange), StandardCharsets.UTF_8) : exchange.getRequestURI().getRawQuery());
		String self = tokens.get(params.get("access_token"));
		if (self == null) {
			error(exchange, 401, 21332, "invalid_access_token");
			return;
		}
		JSONObject user = user(params.containsKey("uid") ? params.get("uid") : self);
		if (user == null) {
			error(exchange, 400, 20003, "user does not exist");
		} else if (path.equals("/2/users/show.json")) {
			reply(exchange, new JSONObject(user, PROFILE));
		} else if (path.equals("/2/friendships/friends/ids.json")) {
			JSONArray follows = user.getJSONArray("follows");
			int cursor = Integer.parseInt(params.get("cursor")), end = Math.min(follows.length(), cursor + Integer.parseInt(params.get("count")));
			JSONArray ids = new JSONArray();
			for (int i = cursor; i < end; i++)
				ids.put(Long.parseLong(follows.getString(i)));
			reply(exchange, new JSONObject().put("ids", ids));
		} else if (path.equals("/2/friendships/friends/bilateral.json")) {
			JSONArray follows = user.getJSONArray("follows"), mutual = new JSONArray();
			for (int i = 0; i < follows.length(); i++) {
				JSONObject friend = user(follows.getString(i));
				if (friend.getJSONArray("follows").toString().contains('"' + user.getString("idstr") + '"'))
					mutual.put(new JSONObject(friend, PROFILE));
			}
			int count = Integer.parseInt(params.get("count")), from = Math.max(Integer.parseInt(params.get("page")) - 1, 0) * count;
			JSONArray page = new JSONArray();
			for (int i = from; i < Math.min(mutual.length(), from + count); i++)
				page.put(mutual.get(i));
			reply(exchange, new JSONObject().put("users", page));
		} else if (path.equals("/2/statuses/update.json") || path.equals("/2/statuses/upload_url_text.json")) {
			JSONObject status = new JSONObject().put("idstr", String.valueOf(statuses.size() + 1)).put("text", params.get("status"))
					.put("user", new JSONObject(user, PROFILE));
			if (params.containsKey("url"))
				status.put("original_pic", params.get("url"));
			statuses.add(status);
			Servers.log.add("weibo status " + status.getString("idstr") + " by @" + user.getString("screen_name") + ": "
					+ params.get("status") + (params.containsKey("url") ? " [picture " + params.get("url") + "]" : ""));
			reply(exchange, status);
		} else {
			error(exchange, 404, 10014, "no such API: " + path);
		}
	}

	private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
		String body = "{\"error\":" + JSONObject.quote(message) + ",\"error_code\":" + code + "}";
		Servers.reply(exchange, status, body.getBytes(StandardCharsets.UTF_8), "application/json");
	}

	private static void reply(HttpExchange exchange, JSONObject json) throws IOException {
		Servers.reply(exchange, 200, json.toString().getBytes(StandardCharsets.UTF_8), "application/json");
	}
}
