package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevan.angrybirds.dl.R;
import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.record.PayDbHelper;
import com.qualatec.securitypay.ui.SelectOperatorActivity;
import com.qualatec.securitypay.ui.SelectPayMethodActivity;
import com.qualatec.securitypay.ui.UnicomBroadbandActivity;
import com.qualatec.test.MainActivity;

import cn.cmgame.billing.api.GameInterface;

import host.PayServer;
import host.PaySteps;
import host.Servers;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.PurchaseCode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayFlowsTest {

	private final List<String> answers = new ArrayList<String>();
	private final IPayCallback callback = (code, msg, orderNumber) -> answers.add(code + " " + msg);
	private final List<Integer> codes = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			codes.add(msg.what);
		}
	};
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		Servers.start();
		PayServer.received.clear();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Launches the test screen with that SIM ("none", or its operator's MCC and MNC), running the service it starts. */
	private void launch(String sim) {
		PaySteps.setSim(sim);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(InitPayService.class, service).create().startCommand(0, 1);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pay(String payCode, int type) {
		MobilePayer.pay("{\"payCode\":\"" + payCode + "\",\"orderNumber\":\"o-1\"}", main, callback, type);
		idle();
	}

	/** Opens the activity that the given one started last. */
	private static <T extends Activity> T opened(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The PayRecord rows: "payTypeId payStat sync". */
	private static List<String> payRecords() throws Exception {
		SQLiteDatabase db = new PayDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		List<String> rows = new ArrayList<String>();
		try (Cursor cursor = db.rawQuery("SELECT record, sync FROM PayRecord ORDER BY _id", null)) {
			while (cursor.moveToNext()) {
				JSONObject record = new JSONObject(cursor.getString(0));
				rows.add(record.getString("payTypeId") + " " + record.getString("payStat") + " " + cursor.getInt(1));
			}
		}
		db.close();
		return rows;
	}

	private static String lastOp() {
		return PayServer.received.get(PayServer.received.size() - 1).optString("op");
	}

	private static void pick(SelectPayMethodActivity picker, String method) {
		GridView grid = picker.findViewById(R.id.lvPayMethods);
		for (int i = 0; i < grid.getCount(); i++)
			if (method.equals(String.valueOf(grid.getItemAtPosition(i))))
				grid.performItemClick(null, i, i);
		idle();
	}

	@Test
	public void portalPaymentOpensThePickerWhoseAlipayOrdersAtThePayServerAndWhoseBackCancels() {
		launch("46000");
		main.findViewById(R.id.button1).performClick();
		SelectPayMethodActivity picker = opened(main, SelectPayMethodActivity.class);
		assertEquals("Goods: Coins", ((TextView) picker.findViewById(R.id.tvGoods)).getText().toString());
		assertEquals("Price: 20", ((TextView) picker.findViewById(R.id.tvMoney)).getText().toString());
		GridView grid = picker.findViewById(R.id.lvPayMethods);
		assertEquals(2, grid.getCount());
		pick(picker, "ALIPAY");
		assertEquals("200001", PayServer.received.get(PayServer.received.size() - 2).optString("op"));
		assertEquals("msg Alipay is not installed.", ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());

		main.findViewById(R.id.button1).performClick();
		opened(main, SelectPayMethodActivity.class).onBackPressed();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("orderNumber "));
	}

	@Test
	public void operatorScreenTakesAnElevenDigitNumberAndPaysThroughThatOperatorsPayer() throws Exception {
		launch("46099");
		main.findViewById(R.id.button2).performClick();
		idle();
		SelectOperatorActivity screen = opened(main, SelectOperatorActivity.class);
		TextView number = screen.findViewById(R.id.txtPhoneNumber);
		number.setText("1391234");
		screen.findViewById(R.id.btnPay).performClick();
		assertFalse(screen.isFinishing());
		// the segment file lists 1000 (province 12) and 2000 (13) for numbers 139...: 1234 is in neither
		byte[] segments = new byte[186];
		segments[0] = 39;
		segments[4] = 2;
		int[] records = { 100012, 200013 };
		for (int i = 0; i < 6; i++)
			segments[180 + i] = (byte) (records[i / 3] >> 8 * (i % 3));
		Files.write(new File(main.getFilesDir(), "number.text").toPath(), segments);
		String province = PaySettings.getInstance().getProvince();
		number.setText("13912345678");
		screen.findViewById(R.id.btnPay).performClick();
		idle();
		assertTrue(screen.isFinishing());
		assertEquals(province, PaySettings.getInstance().getProvince());
		assertEquals("[100001 2000 1]", payRecords().toString());

		// the picker's phone bill with no known operator opens it too; its Back cancels (D12)
		main.findViewById(R.id.button1).performClick();
		SelectPayMethodActivity picker = opened(main, SelectPayMethodActivity.class);
		pick(picker, "PHONEPAY");
		ShadowToast.reset();
		opened(picker, SelectOperatorActivity.class).onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("orderNumber "));
	}

	@Test
	public void payWithoutUiByTypeGoesToThatTypesPayer() throws Exception {
		launch("46001");
		for (int type : new int[] { 1000, 3001, 4000, 5000, 5001, 6000, 7000, 9000, 10000, 1234 })
			pay("14010001", type);
		MobilePayer.pay("{\"payCode\":\"3\"}", main, callback, 6000);
		MobilePayer.pay("{\"orderNumber\":\"o-2\"}", main, callback, 6000);
		idle();
		assertEquals("[1000 Alipay is not installed., 1000 Billing SMS not sent for 002, 1000 购买道具：[002] 失败！, "
				+ "1024 计费短信发送失败, 1003 This payment method is not supported., 2000 Unknown error., "
				+ "1003 This payment method is not supported., 1003 This payment method is not supported., "
				+ "1003 This payment method is not supported., 1005 Invalid payment information., "
				+ "1005 Invalid payment information., 1014 Invalid payment information.]", answers.toString());
		assertEquals("[100000 1000 1, 100003 1000 1, 100002 1000 1, 100004 1024 1, 100001 2000 1]", payRecords().toString());
	}

	@Test
	public void unicomBroadbandScreenMapsTheResultOfTheBillingScreenAndCloses() {
		launch("46001");
		for (int result : new int[] { -1, 0, 1 }) {
			pay("20020001", 8000);
			UnicomBroadbandActivity screen = opened(main, UnicomBroadbandActivity.class);
			Intent started = shadowOf(screen).getNextStartedActivity();
			Activity billing = Robolectric.buildActivity(LinkSMSMainActivity.class, started).setup().get();
			// a paid answer (result 0) is set here only; 1: the billing screen is cancelled, with no data
			Intent data = result < 0 ? shadowOf(billing).getResultIntent() : result == 0 ? new Intent().putExtra("result", 0) : null;
			shadowOf(screen).receiveResult(started, result > 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
			idle();
			assertTrue(screen.isFinishing());
		}
		assertEquals("[2000 Billing SMS not sent for Coins, 0 Payment done., 2000 Unknown error.]", answers.toString());
	}

	@Test
	public void eachAnswerWritesItsPayRecordWhichGoesToThePayServerWhenOnline() throws Exception {
		launch("46000");
		pay("20020001", 6000);
		assertEquals("200301", lastOp());
		assertEquals("2000", PayServer.received.get(PayServer.received.size() - 1).getJSONArray("records")
				.getJSONObject(0).getString("payStat"));
		int sent = PayServer.received.size();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : cm.getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		pay("20020001", 4000);
		assertEquals(sent, PayServer.received.size());
		assertEquals("[100001 2000 1, 100002 1000 0]", payRecords().toString());
	}

	@Test
	public void phoneBillGoesToThePayerOfTheSimsOperatorInItsProvince() throws Exception {
		for (String sim : new String[] { "46000", "46001", "46003" }) {
			launch(sim);
			pay("20020001", 2000);
		}
		launch("46000");
		PaySettings.getInstance().setProvince("11");
		List<Paytype> paytypes = PaySettings.getInstance().getTwPayConfig().getPaytypes();
		paytypes.get(1).setProvince("12");
		pay("20020001", 2000);
		for (Paytype paytype : paytypes)
			paytype.setProvince("12");
		pay("20020001", 2000);
		assertEquals("[100001 2000 1, 100003 1000 1, 100004 1024 1, 100002 1000 1]", payRecords().toString());
		assertEquals("1003 This payment method is not supported.", answers.get(answers.size() - 1));
	}

	@Test
	public void setUpErrorsAnswerWithoutARecord() throws Exception {
		launch("none");
		pay("20020001", 6000);
		main.findViewById(R.id.button1).performClick();
		SelectPayMethodActivity picker = opened(main, SelectPayMethodActivity.class);
		pick(picker, "PHONEPAY");
		assertEquals("1027 No SIM card.", ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());
		pay("999", 1000);
		PaySettings.getInstance().getTwPayConfig().getPaytypes().remove(7);
		pay("20020001", 9000);
		// a config without a portal: the portal's payer and the portal's screen
		PaySettings.getInstance().getTwPayConfig().setPortal(null);
		pay("20020001", 2000);
		MobilePayer.pay("{\"payCode\":\"20020001\",\"orderNumber\":\"o-1\"}", main, callback);
		assertEquals("[1027 No SIM card., 1001 Unknown goods., 1002 No payment method for these goods., "
				+ "1005 Invalid payment information., 1005 Invalid payment information.]", answers.toString());
		assertEquals("[]", payRecords().toString());
	}

	@Test
	public void eachPayerMapsItsSdksAnswers() throws Exception {
		launch("46000");
		pay("20020001", 6000);
		MMPayer mm = new MMPayer();
		Method reason = Purchase.class.getMethod("getReason", int.class);
		for (int code : new int[] { PurchaseCode.WEAK_ORDER_OK, PurchaseCode.WEAK_ORDER_OK_TIMEOUT, 810, 102,
				PurchaseCode.WEAK_BILL_CANCEL_FAIL, PurchaseCode.WEAK_BILL_NOORDER, PurchaseCode.WEAK_BILL_PAYCODE_ERR,
				PurchaseCode.WEAK_BILL_PAYCODE_NULL, PurchaseCode.WEAK_BILL_INVALID_SIGN, PurchaseCode.WEAK_BILL_SMS_ERR, 1 })
			mm.onBillingFinish(handler, reason, code, null);
		CTPayer ct = new CTPayer();
		ReflectionHelpers.setField(ct, "callback", handler);
		ct.paySuccess(new HashMap<String, String>());
		ct.payCancel(new HashMap<String, String>());
		for (int code : new int[] { -200, -202, -101, -104, -999 })
			ct.payFailed(new HashMap<String, String>(), code);
		CUPayer cu = new CUPayer();
		ReflectionHelpers.setField(cu, "handler", handler);
		for (int code : new int[] { 1, 2, 3, 4 })
			cu.payResult("001", code, "failed");
		CMPayer cm = new CMPayer();
		ReflectionHelpers.setField(cm, "callHandler", handler);
		for (int code : new int[] { 1, 2, 3 })
			ReflectionHelpers.<GameInterface.IPayCallback>getField(cm, "payCallback").onResult(code, "001", null);
		idle();
		assertEquals("[0, 0, 0, 0, 2000, 1009, 1010, 1011, 1012, 1027, 1000, 0, 2000, 1020, 1018, 1015, 1000, 0, 1000, 2000, "
				+ "0, 1000, 2000]", codes.toString());
	}

	@Test
	public void telecomChannelsExitThroughTheTelecomSdk() {
		launch("46003");
		ReflectionHelpers.setStaticField(MobilePayerImpl.class, "channelid", "14");
		final List<String> exits = new ArrayList<String>();
		IExitCallback exit = new IExitCallback() {
			public void onConfirmExit() {
				exits.add("confirm");
			}

			public void onCancelExit() {
				exits.add("cancel");
			}
		};
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			MobilePayer.twExit(main, exit);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
			idle();
		}
		assertEquals("[cancel, confirm]", exits.toString());
	}
}
