/*
 * Network helpers for the notice and activity requests. getNotice and useActivity encrypt the
 * given string with MJDes, post it as the form field "message" through postData, and return the
 * reply after MJDes decryption, or null on any failure. sendRequest posts a raw UTF-8 body and
 * returns the plain reply. validateMsg and getRequestSignData read JSON, the latter flattening it
 * through parseJSON2Map into sorted key=value pairs, and sendMessage hands a result to either a
 * Handler or a Messenger.
 */
package com.qualatec.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务请求类
 */
public class RequestHelper {

	private static final String TAG = "RequestHelper";

	/**
	 * Same check as NoticeT.isNetworkAvailable: true once any listed network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean mark = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
						mark = true;
						break;
					}
				}
			}
		}
		return mark;
	}

	/**
	 * Sends pstData URL-encoded in UTF-8 under the form name "message", using a new
	 * DefaultHttpClient for each call; only a 200 reply is decrypted and returned, and any other
	 * status or any exception gives null.
	 */
	private String postData(String href, String pstData) {

		String result = null;
		HttpPost httpPost = new HttpPost(href);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("message", pstData));

		try {
			Log.i("pstData", httpPost.toString());
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			Log.i("pstData", httpPost.toString());
			HttpClient client = new DefaultHttpClient();
			Log.i("pstData", httpPost.toString());
			HttpResponse httpResponse = client.execute(httpPost);
			Log.i("pstData", httpPost.toString());
			System.out
					.println(httpResponse.getStatusLine().getStatusCode() + "");
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body must follow the hex layout MJDes.decrypt expects; a decryption failure
				// is caught below and leaves the result null.
				result = MJDes.decrypt(EntityUtils.toString(httpResponse
						.getEntity()));
				Log.i("result", result);

			}
		} catch (ClientProtocolException e) {
			Log.i("ClientProtocolException", httpPost.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("IOException", httpPost.toString());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getNotice(String str) {
		String result = null;
		String temp = null;
		try {
			temp = MJDes.encrypt(str);
			Log.i("RequestHelper", temp + str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String href ="http://svc-cn.example/PayMobilePbs/servlet/Activity/notice";
		// postData blocks until the server answers, so this has to run off the UI thread, where
		// Android refuses network access.
		result = postData(href, temp);

		return result;
	}

	public String useActivity(String str) {
		String result = null;
		String temp = null;
		try {
			temp = MJDes.encrypt(str);
			Log.i("RequestHelper", temp + str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String href ="http://svc.example/PayMobilePbs/servlet/Activity/ActivityRegistration";
		
		// Same flow as getNotice; only the endpoint differs.
		result = postData(href, temp);

		return result;
	}

	/**
	 * 验证并转换JSON字符串
	 * 
	 * @param msg
	 *            消息字符串
	 * @param keys
	 *            验证关键字列表
	 * @return JSONObject对象
	 * **/
	public static JSONObject validateMsg(String msg, String[] keys)
			throws JSONException {
		// Copies only the listed keys into a new object, with string values; getString throws for
		// a missing key and an empty value throws with the key name, so the result holds every key
		// or the call fails.
		JSONObject jResult = new JSONObject();
		JSONObject jmsg = new JSONObject(msg);
		for (String key : keys) {
			String value = jmsg.getString(key);
			if (value == null || value.length() == 0) {
				throw new JSONException(key + " is null or empty");
			}
			jResult.put(key, value);
		}
		return jResult;
	}

	/**
	 * 发送消息
	 * 
	 * @param callback
	 *            消息回调处理对象
	 * @param what
	 *            消息编号
	 * @param obj
	 *            消息内容
	 */
	public static boolean sendMessage(Object callback, int what, String obj) {
		boolean isSuccess = false;
		// A Handler reports success through sendMessage's return value; a Messenger counts as sent
		// unless send throws RemoteException; any other object, including null, gives false and
		// sends nothing.
		if (callback instanceof Handler) {
			Handler ha = (Handler) callback;
			Message msg = new Message();
			msg.what = what;
			msg.obj = obj;
			isSuccess = ha.sendMessage(msg);
		} else if (callback instanceof Messenger) {
			Messenger messenger = (Messenger) callback;
			Message msg = new Message();
			msg.what = what;
			msg.obj = obj;
			try {
				messenger.send(msg);
				isSuccess = true;
			} catch (RemoteException e) {
				
			}
		}
		return isSuccess;
	}

	/**
	 * <p>
	 * 获取支付请求签名需要的数据
	 * {"REQUEST":[{paytype=""}],"GAME_DATA":{"order_id":"234","order_name":"234
	 * ","order_price":1}
	 * 
	 * @return String
	 * **/
	public static String getRequestSignData(String result) {

		// One leading '[' and one trailing ']' are removed so that a one-element array parses as
		// its object; [{"b":1,"a":"x"}] gives "a=x;b=1;" because TreeMap sorts the keys.
		if (result.startsWith("[")) {
			result = result.substring(1, result.length());
		}
		if (result.endsWith("]"))
			result = result.substring(0, result.length() - 1);
		TreeMap<String, Object> tm = parseJSON2Map(result);
		String signdata = "";
		// Values print with toString, so a nested array of objects appears as a list of maps such
		// as [{k=v}].
		for (Object m : tm.keySet()) {
			signdata += m + "=" + tm.get(m) + ";";
		}

		return signdata;
	}

	/**
	 * <p>
	 * Json字符串转换为TreeMap对象
	 * **/
	@SuppressWarnings("rawtypes")
	private static TreeMap<String, Object> parseJSON2Map(String jsonStr) {
		// Top-level keys go into a sorted map; each array value becomes a list of maps parsed
		// recursively, and every other value, nested objects included, is kept as get returns it.
		// An array element that is not an object makes getJSONObject throw, and any JSONException
		// is rethrown as IllegalArgumentException.
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		try {

			JSONObject json = new JSONObject(jsonStr);

			// 取出一级元素集合
			JSONArray names = json.names();
			// names() is null for an empty object, and the map then stays empty.
			for (int i = 0; names != null && i < names.length(); i++) {
				Object obj = json.get(names.getString(i));
				if (obj instanceof JSONArray) {
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					JSONArray arr = (JSONArray) obj;
					for (int j = 0; j < arr.length(); j++) {
						JSONObject jObj = arr.getJSONObject(j);
						list.add(parseJSON2Map(jObj.toString()));
					}
					map.put(names.getString(i), list);
				} else {
					map.put(names.getString(i), obj);
				}
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return map;
	}

	private static boolean registerHttpsScheme(HttpClient hc, Context ctx, String url) {
		// 返回值
		boolean bRet = false;

		try {
			URL u = new URL(url);
			int nPort = u.getPort();
			if (-1 == nPort) {
				nPort = u.getDefaultPort();
			}
			// 注册https协议，使用默认的证书校验
			Scheme sch = new Scheme("https", SSLSocketFactory.getSocketFactory(), nPort);
			hc.getConnectionManager().getSchemeRegistry().register(sch);

			bRet = true;
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return bRet;
	}

	/**
	 * Posts jString as a raw UTF-8 entity, neither form-encoded nor encrypted, and returns the
	 * reply body; a status other than 200 is turned into an exception so it reaches the same
	 * catch, which prints the stack trace and returns null.
	 */
	public static String sendRequest(String jString, String url) {
		String rtnValue = null;
		HttpPost httpPost = new HttpPost(url);
		try {
			// 要转化成字符串的消息对象
			StringEntity entity = new StringEntity(jString, "UTF-8");
			// 设置请求内容
			httpPost.setEntity(entity);
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);
			// 检验状态码，如果成功接收数据
			int code = httpResponse.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				throw new Exception("Http Response StatusCode Error,Code["
						+ code + "]");
			}
			rtnValue = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtnValue;
	}

	public enum HTTP_METHOD {
		GET, POST
	};

}
