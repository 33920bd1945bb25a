/*
 * Stand-in for the DK SDK's server (api.example, sdk.example, https sdk.example and
 * gamesdk.example): it answers the request tags of the SDK's init, order and pay jobs from
 * stubs/host/data/dk-sdk.json and from the orders it has been told about. It bills nothing: an
 * order's status is what the SDK's own makeOrder reports said ("0" paid, "5" failed, none
 * pending), a card payment (cardRecharge) is pending, then settles unpaid when next queried, and
 * a bound card's payment (bindCardPay) is answered unpaid. The lottery draws from its data's
 * prizes while the device has draws left; statistics events are recorded in the servers' log.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DkServer {

	/** Order id -> status as the server reports it: 1 pending, 2 failed, 3 paid. */
	public static final Map<String, Integer> orders = new ConcurrentHashMap<String, Integer>();
	/** Card orders (cardRecharge) not yet settled, and the amounts of all card orders. */
	private static final Set<String> cards = ConcurrentHashMap.newKeySet();
	private static final Map<String, String> amounts = new ConcurrentHashMap<String, String>();
	/** Lottery draws made per device (udid), and prizes won per prize. */
	private static final Map<String, Integer> draws = new ConcurrentHashMap<String, Integer>();
	private static final Map<String, Integer> won = new ConcurrentHashMap<String, Integer>();
	/** How card payments (cardRecharge, bindCardPay) settle: 2 failed; only a test may make it 3 (paid). */
	public static volatile int cardSettlement = 2;
	/** Set when the phone has no network: requests end without an answer. */
	public static volatile boolean offline;

	private DkServer() {
	}

	public static void register() {
		Servers.handle("api.example", "/standalone/queryGbAndMmSupport", json((request, data) ->
				byOperator(data.getJSONObject("support"), request, new JSONObject().put("mmflag", 0).put("gbflag", 0).put("ybkflag", 0))));
		Servers.handle("api.example", "/standalone/queryAllSMSPayChannel", json((request, data) ->
				byOperator(data.getJSONObject("smschannels"), request, new JSONObject().put("supportflag", 0))));
		Servers.handle("api.example", "/standalone/queryNewPayChannelV200", json((request, data) -> {
			JSONObject config = data.getJSONObject("paychannels");
			// A client that has this version already gets no channels.
			if (request.optInt("checkId") == config.getInt("version"))
				return new JSONObject().put("version", config.getInt("version")).put("channels", new JSONArray());
			return new JSONObject(config.toString());
		}));
		Servers.handle("api.example", "/standalone/thirdpaySupportList", json((request, data) ->
				new JSONObject(data.getJSONObject("thirdpay").toString()).put("timestamp", System.currentTimeMillis())));
		Servers.handle("sdk.example", "/standalone/getGameRecommendV140", json((request, data) -> {
			JSONObject activity = new JSONObject(data.getJSONObject("recommend").toString());
			// Games the phone has installed already are not recommended.
			JSONArray installed = request.optJSONArray("packageName_list");
			JSONArray games = activity.getJSONArray("suspenditems"), kept = new JSONArray();
			for (int i = 0; i < games.length(); i++)
				if (installed == null || !installed.toString().contains("\"" + games.getJSONObject(i).getString("packagename") + "\""))
					kept.put(games.getJSONObject(i));
			return new JSONObject().put("activity", activity.put("suspenditems", kept));
		}));
		Servers.handle("https://sdk.example", "/standalone/queryOrderById", json(DkServer::queryOrder));
		Servers.handle("https://gamesdk.example", "/standalone/queryOrderById", json(DkServer::queryOrder));
		Servers.handle("https://gamesdk.example", "/standalone/makeOrder", json((request, data) -> {
			String status = request.optString("orderstatus", null);
			orders.put(request.getString("orderid"), "0".equals(status) ? 3 : "5".equals(status) ? 2 : 1);
			return new JSONObject().put("orderid", request.getString("orderid"));
		}));
		Servers.handle("https://gamesdk.example", "/standalone/cardRecharge", json((request, data) -> {
			String order = request.getString("orderid");
			if (!orders.containsKey(order))
				return new JSONObject().put("errorcode", 1002).put("errormessage", "no such order");
			orders.put(order, 1);
			cards.add(order);
			amounts.put(order, request.optString("pay_num"));
			return new JSONObject().put("orderid", order).put("orderstatus", 1);
		}));
		Servers.handle("https://gamesdk.example", "/standalone/queryRechargeCardList", json((request, data) -> {
			JSONObject cardList = data.getJSONObject("gamecards");
			// A client that has this version already gets no list.
			if (request.optInt("checkId") == cardList.getInt("version"))
				return new JSONObject().put("version", cardList.getInt("version"));
			return new JSONObject(cardList.toString());
		}));
		Servers.handle("https://gamesdk.example", "/standalone/getQuickpayBindinglist", json((request, data) ->
				new JSONObject().put("bindinglist", data.getJSONArray("quickpaycards"))));
		Servers.handle("https://gamesdk.example", "/standalone/bindCardPay", json((request, data) -> {
			// A card bound on this server pays as card payments settle; another fails.
			boolean bound = data.getJSONArray("quickpaycards").toString().contains("\"bindid\":" + JSONObject.quote(request.getString("bindid")));
			int status = bound ? cardSettlement : 2;
			orders.put(request.getString("cporderid"), status);
			amounts.put(request.getString("cporderid"), request.getString("payamount"));
			return new JSONObject().put("orderid", request.getString("cporderid")).put("orderstatus", status).put("orderprice", request.getString("payamount"));
		}));
		Servers.handle("sdk.example", "/standalone/getLotteryPage", json((request, data) -> {
			JSONObject lottery = data.getJSONObject("lottery");
			if (request.getInt("lottery_id") != lottery.getInt("id"))
				return new JSONObject().put("errorcode", 1002).put("errormessage", "no such lottery");
			JSONArray prizes = prizesLeft(lottery), page = new JSONArray();
			int count = request.getInt("pageCount"), from = (request.getInt("page") - 1) * count;
			for (int i = Math.max(from, 0); i < from + count && i < prizes.length(); i++)
				page.put(prizes.get(i));
			return new JSONObject().put("title", lottery.getString("title")).put("prizes", page)
					.put("leftcount", lottery.getInt("draws") - draws.getOrDefault(request.optString("udid"), 0));
		}));
		Servers.handle("sdk.example", "/standalone/lottery", json((request, data) -> {
			JSONObject lottery = data.getJSONObject("lottery");
			if (request.getInt("lottery_id") != lottery.getInt("id"))
				return new JSONObject().put("errorcode", 1002).put("errormessage", "no such lottery");
			String device = request.optString("udid");
			int made = draws.getOrDefault(device, 0), left = lottery.getInt("draws") - made;
			// No prize once the device's draws are used up; else one of the prizes still in stock.
			if (left <= 0)
				return new JSONObject().put("leftcount", 0);
			draws.put(device, made + 1);
			List<String> stock = new ArrayList<String>();
			JSONArray prizes = prizesLeft(lottery);
			for (int i = 0; i < prizes.length(); i++)
				if (prizes.getJSONObject(i).getInt("count") > 0)
					stock.add(prizes.getJSONObject(i).getString("name"));
			if (stock.isEmpty())
				return new JSONObject().put("leftcount", left - 1);
			String prize = stock.get(new Random((device + made).hashCode()).nextInt(stock.size()));
			won.merge(prize, 1, Integer::sum);
			return new JSONObject().put("prize", prize).put("leftcount", left - 1);
		}));
		Servers.handle("sdk.example", "/standalone/statistics", json((request, data) -> {
			Servers.log.add("dk statistics " + request.optString("statistics_id") + " value=" + request.optString("statistics_value")
					+ " desc=" + request.optString("statistics_desc") + " type=" + request.optInt("stat_type"));
			return new JSONObject();
		}));
		Servers.handle("sdk.example", "/logo.png", exchange ->
				Servers.reply(exchange, 200, Files.readAllBytes(Paths.get("stubs/host/data/dk-logo.png")), "image/png"));
		Servers.handle("sdk.example", "/banner.png", exchange ->
				Servers.reply(exchange, 200, Files.readAllBytes(Paths.get("stubs/host/data/dk-banner.png")), "image/png"));
		// A game's APK that the data advertises (its apkurl) is the ad server's stand-in app.
		Servers.handle("sdk.example", "/games/", exchange -> {
			boolean advertised = new String(Files.readAllBytes(Paths.get("stubs/host/data/dk-sdk.json")), StandardCharsets.UTF_8)
					.contains("\"http://sdk.example" + exchange.getRequestURI().getPath() + "\"");
			Servers.reply(exchange, advertised ? 200 : 404, advertised ? Files.readAllBytes(Paths.get("stubs/host/data/ad-app.apk")) : new byte[0],
					"application/vnd.android.package-archive");
		});
	}

	private static JSONObject queryOrder(JSONObject request, JSONObject data) throws Exception {
		if (cards.remove(request.optString("orderid")))
			orders.put(request.optString("orderid"), cardSettlement);
		Integer status = orders.get(request.optString("orderid"));
		if (status == null)
			return new JSONObject().put("errorcode", 1002).put("errormessage", "no such order");
		return new JSONObject().put("orderid", request.getString("orderid")).put("orderstatus", status)
				.putOpt("orderprice", amounts.get(request.getString("orderid")));
	}

	/** The lottery's prizes with the counts not yet won. */
	private static JSONArray prizesLeft(JSONObject lottery) throws Exception {
		JSONArray prizes = new JSONArray(lottery.getJSONArray("prizes").toString());
		for (int i = 0; i < prizes.length(); i++)
			prizes.getJSONObject(i).put("count", prizes.getJSONObject(i).getInt("count") - won.getOrDefault(prizes.getJSONObject(i).getString("name"), 0));
		return prizes;
	}

	private static JSONObject byOperator(JSONObject table, JSONObject request, JSONObject none) throws Exception {
		JSONObject entry = table.optJSONObject(request.optString("operator"));
		return entry == null ? none : new JSONObject(entry.toString());
	}

	private interface Answer {
		JSONObject answer(JSONObject request, JSONObject data) throws Exception;
	}

	/** Reads the request's JSON body and replies with the answer plus its tag and errorcode 0 unless set. */
	private static HttpHandler json(Answer answer) {
		return (HttpExchange exchange) -> {
			if (offline)
				return;
			try {
				JSONObject request = new JSONObject(new String(Servers.body(exchange), StandardCharsets.UTF_8));
				JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/host/data/dk-sdk.json")), StandardCharsets.UTF_8));
				JSONObject reply = answer.answer(request, data);
				if (!reply.has("errorcode"))
					reply.put("errorcode", 0);
				reply.put("tag", request.opt("tag"));
				Servers.reply(exchange, reply.toString());
			} catch (java.io.IOException e) {
				throw e;
			} catch (Exception e) {
				throw new java.io.IOException(e);
			}
		};
	}
}
