package com.cydevan.fusion.QualatecModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.cydevan.fusion.App;
import com.cydevan.fusion.payment.qualatec.QualatecPaymentProvider;
import com.qualatec.common.NoticeT;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl;

import host.Engine;
import host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The engine's calls into the payment bridge, made as the engine makes them once App runs. */
@RunWith(RobolectricTestRunner.class)
public class QualaTecTest {

	private static final String NOTICES = "[{\"noticeId\":\"1\",\"noticeInfo\":\"Double coins this weekend\"},"
			+ "{\"noticeId\":\"2\",\"noticeInfo\":\"New levels this week\"}]";

	private final Application application = RuntimeEnvironment.getApplication();
	private ActivityController<App> controller;

	@Before
	public void setUp() throws Exception {
		Servers.start();
		// the notice and sign-up requests run at once; their answers arrive when the main looper idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(App.class).setup();
		Engine.reset();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the service that MobilePayer.init started, as the device would. */
	private void runStartedService() {
		Intent service = shadowOf(application).getNextStartedService();
		assertEquals(InitPayService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(InitPayService.class, service).create().startCommand(0, 1);
		idle();
	}

	private static void onChannel(String channel, Runnable run) {
		String before = ReflectionHelpers.getStaticField(MobilePayerImpl.class, "channelid");
		ReflectionHelpers.setStaticField(MobilePayerImpl.class, "channelid", channel);
		try {
			run.run();
		} finally {
			ReflectionHelpers.setStaticField(MobilePayerImpl.class, "channelid", before);
		}
	}

	@Test
	public void initializeStartsThePaymentSdkAndForwardsTheLifecycle() {
		QualaTec.initialize();
		runStartedService();
		controller.pause();
		idle();
		assertTrue(ShadowLog.getLogsForTag("ChinaMobile").stream().anyMatch(log -> log.msg.equals("onPause ChinaMobile")));
	}

	@Test
	public void initializeBaiduOpensAnActivityThatStartsThePaymentSdkAndCloses() {
		QualaTec.initializeBaidu();
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Baidu.class.getName(), started.getComponent().getClassName());
		ActivityController<Baidu> baidu = Robolectric.buildActivity(Baidu.class, started).setup();
		assertTrue(baidu.get().isFinishing());
		runStartedService();
		// its close leaves the DK SDK's floating window (channel 25) on the game
		onChannel("25", () -> {
			SdkFacadeImpl.getInstance().setAppContext(controller.get());
			SuspendManager.getInstance().showSuspend(controller.get(), new DrawActivityInfo(1, 1, null, null));
			baidu.destroy();
			idle();
		});
		assertNotNull(controller.get().findViewById(
				application.getResources().getIdentifier("dk_suspension_good_bt", "id", application.getPackageName())));
	}

	@Test
	public void purchaseAnswersTheEngineWithTheStatusAndOrder() {
		QualaTec.initialize();
		runStartedService();
		shadowOf(application.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		QualatecPaymentProvider.initialize(42);
		QualatecPaymentProvider.purchase("{\"payCode\":\"3\",\"orderNumber\":\"o-1\"}");
		idle();
		assertEquals(Arrays.asList("purchaseResponse(42, 1, \"o-1\")"), Engine.calls);
	}

	@Test
	public void exitOnChinaMobileAnswersOncePerChoice() {
		onChannel("12", () -> {
			QualaTec.exitGame();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			QualaTec.exitGame();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		idle();
		assertEquals(Arrays.asList("onExitResult(false)", "onExitResult(true)"), Engine.calls);
	}

	@Test
	public void audioSettingReachesTheEngine() {
		QualaTec.fetchAudioSettings();
		assertEquals(Arrays.asList("onFetchedAudioSettings(true)"), Engine.calls);
	}

	@Test
	public void noticeAnswersWhatTheLastRequestBrought() {
		ReflectionHelpers.setStaticField(NoticeT.class, "respStr", null);
		QualaTec.getNotice();
		idle();
		QualaTec.getNotice();
		idle();
		// an answer without a code brings no notices
		ReflectionHelpers.setStaticField(NoticeT.class, "respStr", "{\"msg\":\"error\"}");
		QualaTec.getNotice();
		idle();
		assertEquals(Arrays.asList("onContentReceived(null)", "onContentReceived(\"" + NOTICES + "\")", "onContentReceived(null)"),
				Engine.calls);
	}

	@Test
	public void signUpTellsSuccessThenAlreadySignedUp() {
		QualaTec.useActivity("13912345678");
		idle();
		assertEquals("参加成功", ShadowToast.getTextOfLatestToast());
		QualaTec.useActivity("13912345678");
		idle();
		assertEquals("参加失败，或者已经参加", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("onUseActivity(true)", "onUseActivity(true)"), Engine.calls);
	}

	@Test
	public void offlineNoticeAndSignUpOnlyToast() {
		for (NetworkInfo network : application.getSystemService(ConnectivityManager.class).getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		QualaTec.getNotice();
		QualaTec.useActivity("13912345679");
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("onContentReceived(null)", "onUseActivity(false)"), Engine.calls);
	}

	@Test
	public void moreGamesOnChinaMobileOpensItsList() {
		onChannel("12", QualaTec::viewMoreGames);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
