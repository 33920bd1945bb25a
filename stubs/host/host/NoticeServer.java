/*
 * Stand-in for the payment SDK's notice and promotion server (PayMobilePbs): the notice list at
 * http://svc-cn.example/PayMobilePbs/servlet/Activity/notice and the sign-up at
 * http://svc.example/PayMobilePbs/servlet/Activity/ActivityRegistration. Requests come as the
 * form field `message`, MJDes-encrypted JSON; replies are MJDes-encrypted JSON too. Answers come
 * from data/notice.json: the notices of each game, the activity open for sign-up and the phone
 * numbers already signed up to it (numbers signed up while it runs are added).
 */
package host;

import com.qualatec.common.MJDes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class NoticeServer {

	private static final String PATH = "/PayMobilePbs/servlet/Activity/";
	private static JSONObject data;

	private interface Answer {
		JSONObject to(JSONObject request) throws Exception;
	}

	private NoticeServer() {
	}

	public static void register() {
		handle("svc-cn.example", "notice", request -> {
			JSONArray notices = data().getJSONObject("notices").optJSONArray(request.optString("gameId"));
			return new JSONObject().put("code", notices == null ? "01" : "00").put("notices", notices);
		});
		handle("svc.example", "ActivityRegistration", request -> {
			JSONObject activity = data().getJSONObject("activity");
			JSONArray signedUp = activity.getJSONArray("signedUp");
			String phone = request.optString("phone");
			String code = activity.getString("id").equals(request.optString("activityid")) ? "00" : "02";
			for (int i = 0; i < signedUp.length() && code.equals("00"); i++)
				if (signedUp.getString(i).equals(phone))
					code = "01";
			if (code.equals("00"))
				signedUp.put(phone);
			return new JSONObject().put("code", code).put("limittime", activity.getString("limittime"));
		});
	}

	/** Decrypts the form field `message` of each request and encrypts the answer the same way. */
	private static void handle(String host, String path, Answer answer) {
		Servers.handle(host, PATH + path, exchange -> {
			try {
				String message = Servers.form(new String(Servers.body(exchange), StandardCharsets.UTF_8)).get("message");
				Servers.reply(exchange, MJDes.encrypt(answer.to(new JSONObject(MJDes.decrypt(message))).toString()));
			} catch (Exception e) {
				throw new IOException(e);
			}
		});
	}

	private static synchronized JSONObject data() throws Exception {
		if (data == null)
			data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/host/data/notice.json")), StandardCharsets.UTF_8));
		return data;
	}
}
