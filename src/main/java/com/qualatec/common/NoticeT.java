/*
 * Fetches notice lists and sends activity sign-ups in the background, keeping the last notice
 * reply in a static field. requestNotices builds a JSON request with Gson and starts an
 * HttpAsyncTask whose callback stores any non-null reply in respStr. getNotice reads that stored
 * reply, turns its notices into a JSON array string and starts a new request, so each call returns
 * what an earlier request brought back, and null until a reply has been stored. useActivity sends
 * a sign-up request and reports the outcome with a Toast from its callback; every entry point
 * first checks isNetworkAvailable.
 */
package com.qualatec.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.bean.ActivityRegistrationRequestVo;
import com.qualatec.securitypay.bean.ActivityRegistrationResponseVo;
import com.qualatec.securitypay.bean.NoticeRequestVo;
import com.qualatec.securitypay.bean.NoticeResponseVo;

public class NoticeT {

	/**
	 * respStr holds the latest notice reply for all callers and is never cleared here;
	 * activityRespStr holds a sign-up reply only while its callback handles it.
	 */
	private static String respStr = null;
	private static String activityRespStr = null;

	private static int flag = 0;

	/**
	 * Returns true as soon as any network listed by ConnectivityManager is connected, and false
	 * when the service or its list is null or none is connected.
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

	@SuppressLint("NewApi")
	public static void requestNotices(Context context) {

		boolean issend = isNetworkAvailable(context);
		// With no connection nothing is sent and no message is shown.
		if (issend) {
			NoticeRequestVo vo = new NoticeRequestVo();
			vo.setGameId("10");
			vo.setChannelId(MobilePayerImpl.getChannelId());
			vo.setImei(DeviceUtil.getDeviceInfo(context)[0]);

			Log.i("vo:  ", vo.toString());
			Log.i("vo.setGameId:   ", vo.getGameId());
			Log.i("vo.setChannelId:  ", vo.getChannelId());
			Log.i("vo.setImei:  ", vo.getImei());

			Gson gson = new Gson();
			Log.i("vo:  ", gson.toJson(vo));
			// The request body is the Gson JSON of the request object, so its field names come
			// from NoticeRequestVo.
			String message = gson.toJson(vo);
			Log.i("message:   ", message);
			// The task runs on AsyncTask's shared thread pool with 1 as its argument, so this
			// method returns before any reply arrives.
			HttpAsyncTask httpAsyncTask = new HttpAsyncTask(
					new TwCallback() {
						@Override
						public void responseData(String returnObject) {

							// A null reply leaves the previous respStr in place, so getNotice
							// keeps serving the older list.
							if (returnObject != null) {
								NoticeT.respStr = returnObject;
							}

						}
					}, message);
			// 异步请求，不会占用主线程时间
			httpAsyncTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 1);
		}
	}

	/**
	 * 获取消息列表
	 */
	@SuppressLint("NewApi")
	public static String getNotice(Context context) {
		String rtnValue = null;
		boolean issend = isNetworkAvailable(context);
		if (issend) {
			// Without a stored reply nothing is parsed: a request is started and null is returned,
			// so the caller has to ask again later.
			if (respStr != null) {
				// 服务器响应信息处理 begin
				NoticeResponseVo rvo = new NoticeResponseVo();
				Gson go = new Gson();
				// Gson builds a new object from the stored JSON, replacing the one created above;
				// a malformed reply makes fromJson throw out of this method.
				rvo = go.fromJson(respStr, NoticeResponseVo.class);
				Log.i("respStr: ", respStr);
				// Only code "00" yields a result; any other code returns null and starts no new
				// request.
				if (rvo != null && "00".equals(rvo.getCode())) {
					JsonArray joa = new JsonArray();
					// Each notice becomes an object holding only noticeId and noticeInfo, such as
					// [{"noticeId":"1","noticeInfo":"hi"}].
					for (int i = 0; i < rvo.getNotices().size(); i++) {
						JsonObject jo = new JsonObject();
						String noticeid = rvo.getNotices().get(i).getNoticeId();
						String noticeInfo = rvo.getNotices().get(i)
								.getNoticeInfo();
						jo.addProperty("noticeId", noticeid);
						jo.addProperty("noticeInfo", noticeInfo);
						System.out.println("noticeInfo" + noticeInfo);
						joa.add(jo);
					}
					rtnValue = joa.toString();
					// A fresh request follows each successful read so that a later call sees newer
					// data, while this call still returns the old reply.
					requestNotices(context);
					System.out.println("joa.toString" + joa.toString());
				}
			} else {
				requestNotices(context);
			}
		} else {
			// With no network a short Toast is shown and null is returned.
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}

		return rtnValue;
	}

	/**
	 * 报名参加活动
	 * 
	 * @param phone
	 *            手机号码
	 */
	@SuppressLint("NewApi")
	public static boolean useActivity(final Context context, String phone) {
		// The return value says only whether a request was started; the sign-up result arrives
		// later through the callback's Toast.
		boolean rtnValue = true;
		boolean issend = isNetworkAvailable(context);
		if (issend) {
			ActivityRegistrationRequestVo vo = new ActivityRegistrationRequestVo();
			vo.setActivityid("2014112001");
			vo.setActivitytype("00");
			vo.setPhone(phone);
			vo.setImei(DeviceUtil.getDeviceInfo(context)[0]);

			// 消息体
			Log.i("vo:  ", vo.toString());
			Log.i("vo.setActivityid:  ", vo.getActivityid());
			Log.i("vo.setActivitytype:  ", vo.getActivitytype());

			Log.i("vo.setPhone:  ", vo.getPhone());
			Log.i("vo.setImei:  ", vo.getImei());

			Gson gson = new Gson();
			String message = gson.toJson(vo);
			Log.i("message:    ", message);
			// Runs on the shared thread pool with 2 as its argument, so the result is not known
			// when this method returns.
			HttpAsyncTask httpAsyncTask1 = new HttpAsyncTask(
					new TwCallback() {

						@SuppressLint("NewApi")
						@Override
						public void responseData(String returnObject) {
							if (returnObject != null) {
								// The reply is parsed and activityRespStr is then set back to null
								// in both branches.
								NoticeT.activityRespStr = returnObject;

								// 服务器响应信息处理 begin
								ActivityRegistrationResponseVo rvo = new ActivityRegistrationResponseVo();
								Gson go = new Gson();
								Log.i("respStr1  ", activityRespStr);
								rvo = go.fromJson(activityRespStr,
										ActivityRegistrationResponseVo.class);
								// Code "00" shows the success Toast; any other code, or a null
								// parse result, shows the failed-or-already-joined Toast.
								if (rvo != null && "00".equals(rvo.getCode())) {
									Toast.makeText(context, "参加成功", Toast.LENGTH_SHORT).show();
									NoticeT.activityRespStr = null;
								} else {
									Toast.makeText(context, "参加失败，或者已经参加",
											Toast.LENGTH_SHORT).show();
									NoticeT.activityRespStr = null;
								}
								// 服务器响应信息处理结束
							}
						}
					}, message);
			// 异步请求，不会占用主线程时间
			httpAsyncTask1.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 2);
		} else {
			// No connection shows a Toast and returns false, the only case where this method
			// returns false.
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			rtnValue = false;
		}

		return rtnValue;
	}

}
