package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;

import com.qualatec.common.Des;
import com.qualatec.common.FileControl;
import com.qualatec.securitypay.record.PayDbHelper;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.test.MainActivity;

import host.PayServer;
import host.Servers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayStartTest {

	private static final String CATALOGUE = "[{\"goodsId\":\"20020001\",\"goodsName\":\"Coins\",\"price\":\"20\"},"
			+ "{\"goodsId\":\"14010001\",\"goodsName\":\"Power-up\",\"price\":\"60\"},"
			+ "{\"goodsId\":\"3\",\"goodsName\":\"Level pack\",\"price\":\"10\"}]";

	@Before
	public void setUp() throws Exception {
		Servers.start();
		PayServer.received.clear();
		// the pay server's requests run at once; their answers arrive when the main looper idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PaySettings.getInstance().setEndInit(false);
		PaySettings.getInstance().setTwPayConfig(null);
	}

	/** Launches the test screen and runs the service it starts, as the device would. */
	private ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		runStartedService();
		return controller;
	}

	private void runStartedService() {
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(InitPayService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(InitPayService.class, service).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startUpLoadsTheBundledConfigAndReportsTheInstallToThePayServer() throws Exception {
		ActivityController<MainActivity> controller = launch();
		assertTrue(PaySettings.getInstance().isEndInit());
		assertEquals("1001", PaySettings.getInstance().getTwPayConfig().getApplicationId());
		assertEquals(PaySettings.getInstance().getTwPayConfig().getChannelsId(), MobilePayer.getChannelId());
		// the MM SDK's init (MMPayer.init) loads the config and reports the install too
		assertEquals(2, PayServer.received.size());
		assertEquals("200301", PayServer.received.get(0).optString("op"));
		assertEquals("9999", PayServer.received.get(0).getJSONArray("records").getJSONObject(0).getString("payStat"));
		controller.pause().resume();
	}

	@Test
	public void catalogueAndGoodsShowTheShippedConfigOnceInitIsDone() {
		assertNull(MobilePayer.loadCatalog());
		assertNull(MobilePayer.getGoodsFromGoodsId("3"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		runStartedService();
		activity.findViewById(com.cydevan.angrybirds.dl.R.id.button5).performClick();
		assertEquals(CATALOGUE, ShadowToast.getTextOfLatestToast());
		activity.findViewById(com.cydevan.angrybirds.dl.R.id.button6).performClick();
		assertEquals("{\"goodsId\":\"3\",\"goodsName\":\"Level pack\",\"price\":\"10\"}", ShadowToast.getTextOfLatestToast());
		assertNull(MobilePayer.getGoodsFromGoodsId("999"));
	}

	@Test
	public void downloadedConfigIsUsedOnlyForTheSameChannelAndVersionAndNoOlderTime() throws Exception {
		launch();
		String channel = MobilePayer.getChannelId();
		assertEquals("downloaded", chosen(channel, "1", "2015-01-01 00:00:00"));
		assertEquals("bundled", chosen(channel + "0", "1", "2015-01-01 00:00:00"));
		assertEquals("bundled", chosen(channel, "2", "2015-01-01 00:00:00"));
		assertEquals("bundled", chosen(channel, "1", "2014-01-01 00:00:00"));
	}

	/** Keeps a config (with no pay server) as if it had been downloaded and runs the init again. */
	private static String chosen(String channel, String versionCode, String versionTime) throws Exception {
		String xml = "<twpay>\n  <channels channelsId=\"" + channel + "\"/>\n  <version versionCode=\"" + versionCode
				+ "\"/>\n  <params versionTime=\"" + versionTime + "\"/>\n  <goodses><goods goodsId=\"7\"/></goodses>\n</twpay>";
		FileControl.writeFile(new ByteArrayInputStream(Des.encryption(xml).getBytes()), configFile().getPath());
		Robolectric.buildService(InitPayService.class).create().get().initConfig();
		shadowOf(Looper.getMainLooper()).idle();
		return PayHelper.getGood("7") != null ? "downloaded" : "bundled";
	}

	@Test
	public void configDownloadsThatAreUnsignedOrBadlySignedAreRefused() throws Exception {
		launch();
		// the stand-in's answer (other prices) is unsigned: nothing is kept, the bundled config stays
		assertFalse(configFile().exists());
		assertEquals("20", PayHelper.getGood("20020001").getPrice());
		String reply = Des.encryption("<twpay><channels channelsId=\"1\"/></twpay>") + "-"
				+ Base64.encodeToString(new byte[128], Base64.NO_WRAP);
		InitPayService service = Robolectric.buildService(InitPayService.class).create().get();
		assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(service, "processSettingMessageResult",
				ClassParameter.from(String.class, reply)));
		assertFalse(configFile().exists());
	}

	@Test
	public void recordsAreMarkedSyncedOnlyWhenThePayServerAnswers0000() throws Exception {
		launch();
		assertEquals("[1, 1]", syncFlags("InitRecord").toString());
		// a config without a pay server: the new install row gets no answer and stays unsynced
		chosen(MobilePayer.getChannelId(), "1", "2015-01-01 00:00:00");
		assertEquals("[1, 1, 0]", syncFlags("InitRecord").toString());
		// unsynced pay records too, _id 1 to 3 as the install rows: each table's go and are marked
		for (int i = 0; i < 3; i++)
			PayResultHelper.addRecord(RuntimeEnvironment.getApplication(), new JSONObject(), "PayRecord", true);
		chosen(MobilePayer.getChannelId(), "2", "2015-01-01 00:00:00");
		assertEquals("[1, 1, 1, 1]", syncFlags("InitRecord").toString());
		assertEquals("[1, 1, 1]", syncFlags("PayRecord").toString());
		assertEquals(5, PayServer.received.get(2).getJSONArray("records").length());
	}

	private static File configFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "twConfig.xml");
	}

	private static List<Integer> syncFlags(String table) {
		SQLiteDatabase db = new PayDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		List<Integer> flags = new ArrayList<Integer>();
		try (Cursor cursor = db.rawQuery("SELECT sync FROM " + table + " ORDER BY _id", null)) {
			while (cursor.moveToNext())
				flags.add(cursor.getInt(0));
		}
		db.close();
		return flags;
	}
}
