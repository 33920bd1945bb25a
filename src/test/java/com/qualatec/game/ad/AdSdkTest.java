package com.qualatec.game.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydevan.angrybirds.dl.R;
import com.qualatec.android.FinalDb;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.download.DownloadInfo;
import com.qualatec.game.ad.download.DownloadManager;
import com.qualatec.game.ad.download.DownloadService;
import com.qualatec.game.ad.listener.AdScreenListener;
import com.qualatec.game.ad.listener.TwQuitGameCallback;
import com.qualatec.game.ad.service.AdPushService;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.ui.AdScreenDialog;
import com.qualatec.game.ad.ui.AdScreenFragment;
import com.qualatec.game.ad.ui.QuitGameDialog;
import com.qualatec.securitypay.IExitCallback;
import com.qualatec.securitypay.MobilePayer;
import com.qualatec.test.MainActivity;

import host.AdServer;
import host.AdSteps;
import host.Servers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<String>();
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		Servers.start();
		AdServer.received.clear();
		// the ad server's requests run at once; their answers arrive when the main looper idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// a new app: the SDK's singletons start again from its (empty) prefs and databases
		ReflectionHelpers.setStaticField(AdSdkManager.class, "mInstance", null);
		ReflectionHelpers.setStaticField(AdService.class, "mAdService", null);
		ReflectionHelpers.<Map<?, ?>>getStaticField(FinalDb.class, "daos").clear();
		ReflectionHelpers.setStaticField(DownloadManager.class, "mManager", null);
		DownFileTool.downFileIds.clear();
		AdConfig.appid = "game01";
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sdkStartReadsTheMetaDataRegistersTheTerminalAndStartsThePushService() throws Exception {
		AdConfig.appid = "";
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertEquals("push01", AdConfig.adpid_push);
		assertEquals("game01", AdServer.received.get(0).getString("appid"));
		assertFalse(AdConfig.tid.isEmpty());
		assertEquals(AdConfig.tid, app.getSharedPreferences("tw_ad_config", Context.MODE_PRIVATE).getString("tid", null));
		List<String> services = new ArrayList<String>();
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
			services.add(service.getComponent().getClassName());
		assertTrue(services.contains(AdPushService.class.getName()));
		// the next start knows the tid: no registration
		ReflectionHelpers.setStaticField(AdSdkManager.class, "mInstance", null);
		AdSdkManager.getInstance(app).checkIsTid(isTid -> heard.add("tid " + isTid));
		assertEquals(Arrays.asList("tid true"), heard);
		assertEquals(1, AdServer.received.size());
	}

	@Test
	public void registrationRefusedLeavesNoTidAndTheScreenAdAnswersMinus1000() {
		AdConfig.appid = "unknown";
		AdScreenDialog dialog = new AdScreenDialog(Robolectric.buildActivity(Activity.class).setup().get(), "2");
		dialog.setListener(listener());
		dialog.show();
		idle();
		assertEquals("", AdConfig.tid);
		assertEquals(Arrays.asList("failed -1000 " + ErrorCode.getErrorMsg(app, "-1000")), heard);
	}

	@Test
	public void quitDialogShowsTheServedAdAndItsButtonsAnswerTheExitCallback() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		QuitGameDialog dialog = (QuitGameDialog) ShadowDialog.getLatestDialog();
		ImageView image = dialog.findViewById(R.id.tw_ad_scrren_image);
		int placeholder = R.drawable.tw_ad_default_logo;
		assertEquals(placeholder, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
		idle();
		assertNotEquals(placeholder, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
		assertTrue(Servers.log.contains("GET http://api.adsdk.example/adsdk/img/ad-1.png -> 200"));
		assertEquals("101 1", log(AdService.getInstance(app).loadAccessLog().get(0)));
		// the demo's answer to "back to game"
		dialog.findViewById(R.id.tw_ad_quitgame_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("test", ShadowToast.getTextOfLatestToast());
		// as the engine's exit reaches it
		IExitCallback callback = new IExitCallback() {
			public void onConfirmExit() {
				heard.add("confirm");
			}

			public void onCancelExit() {
				heard.add("cancel");
			}
		};
		for (int button : new int[] { R.id.tw_ad_quitgame_confirm_btn, R.id.tw_ad_quitgame_cancel_btn, R.id.tw_ad_screen_close_btn }) {
			MobilePayer.twExit(activity, callback);
			ShadowDialog.getLatestDialog().findViewById(button).performClick();
		}
		assertEquals(Arrays.asList("confirm", "cancel", "cancel"), heard);
	}

	@Test
	public void screenAdDialogPagesTheServedAdsAndTellsItsListener() {
		AdScreenDialog dialog = new AdScreenDialog(Robolectric.buildActivity(Activity.class).setup().get(), "2");
		dialog.setListener(listener());
		dialog.show();
		idle();
		assertEquals(Arrays.asList("received"), heard);
		ViewPager pager = dialog.findViewById(R.id.tw_ad_scrren_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// the served pages took the placeholder's place: the first page is ad 201, whose tap shows "Open"
		pager.findViewById(R.id.tw_ad_scrren_image).performClick();
		assertEquals(View.VISIBLE, pager.findViewById(R.id.tw_ad_screen_down_btn).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("[201, 202]", adids());
	}

	@Test
	public void screenAdFragmentSizesItsPagerForPortraitInPortrait() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AdScreenFragment fragment = AdScreenFragment.getInstance("2");
		fragment.show(true, activity.getSupportFragmentManager(), "ad");
		idle();
		ViewGroup.LayoutParams pager = fragment.getDialog().findViewById(R.id.tw_ad_scrren_viewpager).getLayoutParams();
		// the portrait form: 3/4 of the 320 px wide screen, 3/2 as high
		assertEquals("240x360", pager.width + "x" + pager.height);
	}

	/** Registers the terminal (the quit dialog asks for ads without registering). */
	private void register() {
		AdSdkManager.getInstance(app).checkIsTid(isTid -> heard.add("tid " + isTid));
		idle();
	}

	@Test
	public void aVernoThatIsCurrentGetsNoListAndTheCacheStays() throws Exception {
		register();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdSdkManager.getInstance(app).quitGame(activity, "1", quitCallback());
		idle();
		assertEquals("[101, 102]", adids());
		// the next start restores the verno
		ReflectionHelpers.setStaticField(AdSdkManager.class, "mInstance", null);
		AdSdkManager.getInstance(app).quitGame(activity, "1", quitCallback());
		idle();
		assertEquals("20150601", AdServer.received.get(AdServer.received.size() - 1).getString("verno"));
		assertEquals("[101, 102]", adids());
		assertEquals("20150601", AdSdkManager.getInstance(app).verno_gettablead);
	}

	@Test
	public void tappingAnAdOpensItsLinkAndLogsTheVisit() {
		register();
		AdSdkManager.getInstance(app).quitGame(Robolectric.buildActivity(Activity.class).setup().get(), "1", quitCallback());
		idle();
		QuitGameDialog dialog = (QuitGameDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tw_ad_scrren_image).performClick();
		dialog.findViewById(R.id.tw_ad_screen_down_btn).performClick();
		assertEquals("http://games.example/star-rescue", shadowOf(app).getNextStartedActivity().getDataString());
		List<AccessLogBean> logs = AdService.getInstance(app).loadAccessLog();
		assertEquals("101 2", log(logs.get(logs.size() - 1)));
	}

	@Test
	public void clickActionOpensAnInstalledAppElseDownloadsElseBrowses() {
		String installed = app.getPackageName();
		assertEquals(2, AdUtils.getAdClickAction(app, "http://a.example", installed, "http://a.example/a.apk"));
		assertEquals(0, AdUtils.getAdClickAction(app, "http://a.example", "not.installed", "http://a.example/a.apk"));
		assertEquals(1, AdUtils.getAdClickAction(app, "http://a.example", "not.installed", ""));
		assertEquals(-1, AdUtils.getAdClickAction(app, "", "", ""));
	}

	@Test
	public void finalDbMapsBeansToTheTablesTheRawSqlNamesAndSetsTheIdOnSave() {
		FinalDb db = FinalDb.create(app, "AdDB", 1);
		ScreenBean ad = new ScreenBean();
		ad.setAdid("7");
		ad.setSelect(true);
		assertTrue(db.saveBindId(ad));
		assertEquals(1, ad.getIid());
		ScreenBean read = db.findAll(ScreenBean.class).get(0);
		assertEquals(1, read.getIid());
		assertEquals("7", read.getAdid());
		assertFalse(read.isSelect());
		// AdService's own SQL: unposted rows, then marked posted
		AdService service = AdService.getInstance(app);
		service.saveAccessLog("7", "1", "1", "v");
		service.saveAccessLog("8", "1", "2", "v");
		List<AccessLogBean> logs = service.loadAccessLog();
		assertEquals("7 1", log(logs.get(0)));
		assertEquals("8 2", log(logs.get(1)));
		logs.get(0).setIsPost(1);
		service.updateAccessLogList(logs.subList(0, 1));
		assertEquals("8 2", log(service.loadAccessLog().get(0)));
		assertEquals(1, service.loadAccessLog().size());
	}

	private static final String APP = "http://api.adsdk.example/adsdk/app/ad-app.apk";

	/** Starts the push service with the device's clock at hour:30 and lets its first check (after 1 s) run. */
	private ServiceController<AdPushService> pushService(int hour) {
		AdSteps.setClock(hour, 30);
		ServiceController<AdPushService> service = Robolectric.buildService(AdPushService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		idle();
		return service;
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String text(Notification notification, String key) {
		return String.valueOf(notification.extras.getCharSequence(key));
	}

	/** The getpushad requests the server received. */
	private List<JSONObject> pushRequests() {
		List<JSONObject> requests = new ArrayList<JSONObject>();
		for (JSONObject request : AdServer.received)
			if ("push01".equals(request.optString("adpid")))
				requests.add(request);
		return requests;
	}

	@Test
	public void pushServiceShowsThePushAdAsANotificationAndLogsItsImpression() {
		register();
		pushService(10);
		Notification notification = shadowOf(notifications()).getNotification(4);
		assertEquals("Star Rescue", text(notification, Notification.EXTRA_TITLE));
		assertEquals("Free to play: get it now", text(notification, Notification.EXTRA_TEXT));
		assertNotNull(notification.getLargeIcon());
		assertEquals("301 1", log(AdService.getInstance(app).loadAccessLog().get(0)));
	}

	@Test
	public void pushAdsComeBetween8And22HoursEvery4HoursEachAdOnceADay() throws Exception {
		register();
		ServiceController<AdPushService> service = pushService(7);
		assertEquals(0, pushRequests().size());
		AdSteps.setClock(18, 30);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
		idle();
		assertEquals(1, pushRequests().size());
		assertNotNull(shadowOf(notifications()).getNotification(4));
		// the app starts again the same day: the service asks with the saved verno, and shows nothing
		service.destroy();
		notifications().cancelAll();
		pushService(22);
		assertEquals("20150601", pushRequests().get(1).getString("verno"));
		assertNull(shadowOf(notifications()).getNotification(4));
	}

	@Test
	public void tappingThePushNotificationDownloadsTheAdsAppAndLogsTheClick() throws Exception {
		register();
		pushService(10);
		shadowOf(notifications()).getNotification(4).contentIntent.send();
		idle();
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(APP, downloads().get(0).getUri());
		List<AccessLogBean> logs = AdService.getInstance(app).loadAccessLog();
		assertEquals("301 3", log(logs.get(logs.size() - 1)));
	}

	/** Downloads url as the ad SDK's screens do, and runs the download service that this starts. */
	private DownloadInfo download(String url) throws Exception {
		DownFileTool.downFile(app, url, PathConfig.getServiceDownPath(), Uri.parse(url).getLastPathSegment());
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		// the service reads its queue on a thread of its own, then posts each download
		for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
		idle();
		List<DownloadInfo> downloads = downloads();
		return downloads.get(downloads.size() - 1);
	}

	private List<DownloadInfo> downloads() {
		return FinalDb.create(app, "download", 1).findAll(DownloadInfo.class);
	}

	@Test
	public void aDownloadSavesTheAppWithItsMd5AndOpensTheInstaller() throws Exception {
		DownloadInfo info = download(APP);
		assertEquals(6, info.getState());
		byte[] served = Files.readAllBytes(Paths.get("stubs/host/data/ad-app.apk"));
		assertArrayEquals(served, Files.readAllBytes(Paths.get(info.getTarget())));
		assertEquals(new BigInteger(1, MessageDigest.getInstance("MD5").digest(served)).toString(16), info.getMd5());
		Notification done = shadowOf(notifications()).getNotification(String.valueOf(info.getId()), (int) info.getId());
		assertEquals("下载完成， 点击安装", text(done, Notification.EXTRA_TEXT));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(info.getTarget(), installer.getData().getPath());
	}

	@Test
	public void aFinishedDownloadIsReusedWhileItsMd5MatchesElseDownloadedAgain() throws Exception {
		String target = download(APP).getTarget();
		shadowOf(app).clearNextStartedActivities();
		DownFileTool.downFile(app, APP, PathConfig.getServiceDownPath(), "ad-app.apk");
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(target, shadowOf(app).getNextStartedActivity().getData().getPath());
		try (FileOutputStream out = new FileOutputStream(target, true)) {
			out.write('x');
		}
		DownloadInfo again = download(APP);
		assertEquals(2, downloads().size());
		assertEquals(new File(new File(target).getParent(), "ad-app-1.apk").getPath(), again.getTarget());
		assertEquals(6, again.getState());
	}

	@Test
	public void aTakenNameInTheAppsFilesDirGetsAFreeNameInThatDir() throws Exception {
		File taken = new File(app.getExternalFilesDir("ads"), "ad-app.apk");
		taken.getParentFile().mkdirs();
		assertTrue(taken.createNewFile());
		DownloadInfo info = new DownloadManager.Request(DownloadManager.getInstance(app), Uri.parse(APP))
				.setDestinationInExternalFilesDir(app, "ads", "ad-app.apk").setTitle("ad-app.apk").toDownloadInfo();
		assertEquals(new File(taken.getParent(), "ad-app-1.apk").getPath(), info.getTarget());
	}

	@Test
	public void aFailedDownloadIsMarkedFailedAndOpensNothing() throws Exception {
		assertEquals(5, download("http://api.adsdk.example/adsdk/app/missing.apk").getState());
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void accessLogUploadSends20RowsAtATimeAndMarksThemSentOnlyOnSuccess() throws Exception {
		AdService service = AdService.getInstance(app);
		for (int i = 1; i <= 21; i++)
			service.saveAccessLog(String.valueOf(i), "1", "1", "v");
		// refused: the terminal is not registered
		AdSdkManager.getInstance(app).accesslog(1);
		idle();
		register();
		AdSdkManager.getInstance(app).accesslog(1);
		idle();
		JSONObject sent = AdServer.received.get(AdServer.received.size() - 1);
		assertEquals(20, sent.getJSONArray("datalist").length());
		assertEquals("1", sent.getJSONArray("datalist").getJSONObject(0).getString("adid"));
		assertEquals(1, service.loadAccessLog().size());
		assertEquals("21 1", log(service.loadAccessLog().get(0)));
	}

	private String adids() {
		List<String> adids = new ArrayList<String>();
		for (ScreenBean ad : AdService.getInstance(app).loadScreenAdInfo())
			adids.add(ad.getAdid());
		return adids.toString();
	}

	private static String log(AccessLogBean log) {
		return log.getAdid() + " " + log.getEventtype();
	}

	private TwQuitGameCallback quitCallback() {
		return new TwQuitGameCallback() {
			public void quitGame() {
				heard.add("quit");
			}

			public void returnGame() {
				heard.add("return");
			}
		};
	}

	private AdScreenListener listener() {
		return new AdScreenListener() {
			public void onReceiveAd() {
				heard.add("received");
			}

			public void onFailedToReceiveAd(String s, String errorDesc) {
				heard.add("failed " + s + " " + errorDesc);
			}

			public void onFailedToRequest(Throwable t, int errorNo, String strMsg) {
				heard.add("request failed " + errorNo);
			}

			public void onClickAd() {
			}

			public void onDismiss() {
			}
		};
	}
}
