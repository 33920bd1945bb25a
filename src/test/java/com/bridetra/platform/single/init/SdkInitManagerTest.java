package com.bridetra.platform.single.init;

import static com.bridetra.platform.single.payment.PayScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.config.InitManager;
import com.bridetra.platform.single.config.InitScheduler;
import com.bridetra.platform.single.config.PauseDialogManager;
import com.bridetra.platform.single.config.RecommendManager;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.net.response.RecommendGameData;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.statistics.LifecycleManager;
import com.bridetra.platform.single.suspend.SuspendDialog;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.ui.DKStartDownloadActivity;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.DeviceIdUtils;
import com.bridetra.platform.single.util.ExitDialog;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.SdkConfig;
import com.bridetra.platform.single.view.DKLogoView;

import host.DkServer;
import host.Servers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkInitManagerTest {

    private final List<String> responses = new ArrayList<String>();
    private final IDKSDKCallBack callback = new IDKSDKCallBack() {
        public void onResponse(String response) {
            responses.add(response);
        }
    };
    private Activity game;
    private SdkInitManager sdk;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        for (Class<?> singleton : new Class<?>[]{SdkInitManager.class, SdkFacadeImpl.class, PauseDialogManager.class,
                InitScheduler.class, InitManager.class, SuspendManager.class, RecommendManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        DKSingleSDKSettings.CROSSRECOMMEND_INIT_FINSIH = false;
        // A new process: the paths before init puts the app id in them.
        DateUtil.dataDir = "dksdk/data/";
        DateUtil.recommendDir = "dksdk/recommend/";
        DateUtil.cacheDir = "dksdk/cache/";
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = SdkInitManager.getInstance();
    }

    @After
    public void tearDown() {
        DkServer.offline = false;
    }

    private void initSdk(DKPlatformSettings.SdkMode mode, DKCMMMData mm) throws Exception {
        sdk.initSDK(game, true, mode, mm, null, callback);
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        await("the recommend data", () -> SdkFacadeImpl.getInstance().getDrawActivityInfo() != null);
    }

    private void offline() {
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DkServer.offline = true;
    }

    @Test
    public void initShowsTheLogoThenReports5001AndLoadsTheRecommendData() throws Exception {
        sdk.initSDK(game, true, DKPlatformSettings.SdkMode.SDK_BASIC, null, null, callback);
        Dialog logo = ShadowDialog.getLatestDialog();
        assertTrue(logo.isShowing());
        assertTrue(logo.findViewById(android.R.id.content) != null && ((android.view.ViewGroup) logo.findViewById(android.R.id.content)).getChildAt(0) instanceof DKLogoView);
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        assertFalse(logo.isShowing());
        assertEquals("[{\"function_code\":5001}]", responses.toString());
        await("the recommend data", () -> SdkFacadeImpl.getInstance().getDrawActivityInfo() != null);
        assertEquals(2, SdkFacadeImpl.getInstance().getDrawActivityInfo().getSuspendItems().size());
        assertEquals(DateUtil.today(), Prefs.getInstance(game).getString("dk_recommendgamedata_limit"));
        assertTrue(DKSingleSDKSettings.CROSSRECOMMEND_INIT_FINSIH);

        // Init again in the same process (the activity recreated): the app's folders stay.
        String recommendDir = DateUtil.recommendDir;
        SdkFacadeImpl.getInstance().setDrawActivityInfo(null);
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        assertEquals(recommendDir, DateUtil.recommendDir);
    }

    @Test
    public void payModeStoresTheCarrierSupportUnderTheMonthlyKeyAndTheChannels() throws Exception {
        TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setSubscriberId("460001234567890");
        initSdk(DKPlatformSettings.SdkMode.SDK_PAY, new DKCMMMData("300008", "MMKEY0001"));
        Prefs prefs = Prefs.getInstance(game);
        await("the channel config", () -> prefs.getInt("paychannel_configuration_version") == 2
                && prefs.getInt("dk_flag_support_mdo") == 1 && !prefs.getString("dk_thirdpay_support_list").isEmpty());
        assertEquals("cm", DKSingleSDKSettings.PHONE_MNC);
        assertEquals(1, prefs.getInt("dk_flag_support_mm"));
        assertEquals(0, prefs.getInt("dk_flag_support_gb_sdk"));
        String deviceId = DeviceIdUtils.getDeviceId(game);
        assertEquals(30, prefs.getInt(DateUtil.makeKey(deviceId, "MM"), -1));
        assertEquals(30, prefs.getInt(DateUtil.makeKey(deviceId, "mdo"), -1));
        assertEquals("MM,gb_sdk,mdo,ybkcm", prefs.getString("dk_sequence_of_mobile_billing"));
    }

    @Test
    public void gameInitShowsTheFloatingWindowAndBannerAndTheExitDialogAnswersQuit() throws Exception {
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        sdk.init(game, callback);
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertTrue(responses.contains("Init : success!!!"));
        TextView floating = game.findViewById(game.getResources().getIdentifier("dk_suspension_good_bt", "id", game.getPackageName()));
        assertNotNull(game.findViewById(game.getResources().getIdentifier("rl_banner_fix_download", "id", game.getPackageName())));
        floating.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SuspendDialog);

        sdk.exit(game, callback);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        exit.findViewById(game.getResources().getIdentifier("dk_btn_quit_game", "id", game.getPackageName())).performClick();
        assertEquals("Exit : success!!!", responses.get(responses.size() - 1));

        sdk.clearSuspendWindows(game);
        assertNull(game.findViewById(floating.getId()));
    }

    @Test
    public void theBannerShowsItsImageFetchedWithTheRecommendData() throws Exception {
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        await("the banner image", () -> DateUtil.file(DateUtil.bannerStore, "logo").length() == Files.size(Paths.get("stubs/host/data/dk-banner.png")));
        sdk.init(game, callback);
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        ImageView image = game.findViewById(game.getResources().getIdentifier("iv_banner_fix", "id", game.getPackageName()));
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aFloatingWindowGameIsDownloadedWithItsTypeAndItsDownloadAndInstallCounted() throws Exception {
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        sdk.init(game, callback);
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        game.findViewById(game.getResources().getIdentifier("dk_suspension_good_bt", "id", game.getPackageName())).performClick();
        View download = ShadowDialog.getLatestDialog().findViewById(game.getResources().getIdentifier("dk_suspension_new_bt", "id", game.getPackageName()));
        download.performClick();
        Intent ask = shadowOf(game).getNextStartedActivity();
        assertEquals(SdkConfig.DOWNLOAD_TYPE_SUSPEND2, ask.getIntExtra("intent_data_dk_down_load_game_type", 0));
        Activity dialog = Robolectric.buildActivity(DKStartDownloadActivity.class, ask).setup().get();
        dialog.findViewById(game.getResources().getIdentifier("nomalDownloadbtn", "id", game.getPackageName())).performClick();
        long id = Prefs.getInstance(game).getDownloadId("com.example.starrally");
        await("the download", () -> DateUtil.getDownloadStatus(game, id) == DownloadManager.STATUS_SUCCESSFUL);
        download.performClick(); // the game is here now: its installer opens
        assertEquals("application/vnd.android.package-archive", shadowOf(game).getNextStartedActivity().getType());
        assertEquals(Map.of("download_num", 1, "install_num", 1), DateUtil.load(DateUtil.counterStore, DateUtil.counterKey));
    }

    @Test
    public void pauseShowsTheActivitysGameAndGameInitRetriesUntilTheDataIsThere() throws Exception {
        sdk.initSDK(game, true, DKPlatformSettings.SdkMode.SDK_BASIC, null, null, callback);
        sdk.init(game, callback);
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        await("the recommend data", () -> SdkFacadeImpl.getInstance().getDrawActivityInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertTrue(responses.contains("Init : success!!!"));

        sdk.pause(game, callback);
        assertEquals("Pause : success!!!", responses.get(responses.size() - 1));
        Dialog item = ShadowDialog.getLatestDialog();
        assertTrue(item instanceof SuspendDialog);
        assertTrue(game.getSharedPreferences("isShow", 0).getBoolean("isView", false));
    }

    @Test
    public void uploadedPaidOrdersAreReportedAndTheirStatusCanBeQueried() throws Exception {
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        PayOrder order = new PayOrder(game);
        order.setOrderId("T" + System.nanoTime());
        order.setPayChannel("mdo");
        order.setPrice("2");
        order.setProductId("p2");
        order.setStatus("3");
        assertTrue(order.register());
        sdk.uploadLocalData(game, callback);
        await("the upload", () -> responses.size() == 2);
        assertEquals("{\"function_code\":6000,\"bd_nonprops\":[\"p2\"]}", responses.get(1));
        sdk.queryOrderStatus(game, order.getOrderId(), 0, callback);
        await("the query", () -> responses.size() == 3);
        assertEquals("{\"function_code\":4000,\"bd_order_status\":\"3\"}", responses.get(2));
        sdk.queryOrderStatus(game, "unknown", 0, callback);
        await("the refused query", () -> responses.size() == 4);
        assertEquals("{\"function_code\":4001,\"bd_order_status\":\"0\"}", responses.get(3));

        offline();
        sdk.queryOrderStatus(game, order.getOrderId(), 0, callback);
        await("the failed query", () -> responses.size() == 5);
        assertEquals("{\"function_code\":4001,\"bd_order_status\":\"0\"}", responses.get(4));
        sdk.uploadLocalData(game, callback);
        await("the failed upload", () -> responses.size() == 6);
        assertEquals("{\"function_code\":6001}", responses.get(5));
    }

    @Test
    public void drawToastsWhileLoadingOfflineAndWhenTheActivityHasEnded() throws Exception {
        sdk.initSDK(game, true, DKPlatformSettings.SdkMode.SDK_BASIC, null, null, callback);
        sdk.startDraw(callback);
        assertEquals("数据加载中,请稍后再试", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        await("the recommend data", () -> SdkFacadeImpl.getInstance().getDrawActivityInfo() != null);
        SdkFacadeImpl.getInstance().setDrawActivityInfo(new DrawActivityInfo(1, 2, null, null));
        sdk.startDraw(callback);
        assertEquals("抽奖活动已结束", ShadowToast.getTextOfLatestToast());
        offline();
        sdk.startDraw(callback);
        assertEquals("无网络,请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawShowsTheLotteryAndAnswersWithThePrizeWon() throws Exception {
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        sdk.startDraw(callback);
        await("the lottery", () -> ShadowDialog.getLatestDialog().findViewById(id("dk_draw_startdraw_btn")) != null);
        Dialog draw = ShadowDialog.getLatestDialog();
        assertEquals("金币x100 x50\n钻石x10 x5\n加速道具 x20", text(draw, "dk_draw_historyrecord_tv"));
        draw.findViewById(id("dk_draw_startdraw_btn")).performClick();
        await("the draw", () -> responses.size() == 2);
        JSONObject result = new JSONObject(responses.get(1));
        assertEquals(7, result.getInt("lottery_id"));
        assertEquals("恭喜您抽中: " + result.getString("prize"), text(draw, "dk_dialog_tv_drawsuccess_tip"));
        assertEquals("新春抽奖 剩余抽奖次数: 1", text(draw, "dk_draw_title_main_tv"));
    }

    @Test
    public void statisticsEventsReachTheServer() throws Exception {
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        LifecycleManager.getInstance().reportEvent("download", "g1", "Star Rally", 2);
        await("the event", () -> Servers.log.contains("dk statistics download value=g1 desc=Star Rally type=2"));
    }

    private int id(String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    @Test
    public void offlineInitUsesOnlyTheRecommendDataCachedToday() throws Exception {
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        Object cached = DateUtil.load(DateUtil.recommendDir, DateUtil.recommendFileName);
        assertTrue(cached instanceof RecommendGameData);

        setUp();
        offline();
        initSdk(DKPlatformSettings.SdkMode.SDK_BASIC, null);
        assertEquals(2, SdkFacadeImpl.getInstance().getDrawActivityInfo().getSuspendItems().size());

        setUp();
        offline();
        Prefs.getInstance(game).putString("dk_recommendgamedata_limit", "19991231");
        sdk.initSDK(game, true, DKPlatformSettings.SdkMode.SDK_BASIC, null, null, callback);
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        await("the cache to go", () -> !DateUtil.file(DateUtil.recommendDir, DateUtil.recommendFileName).exists());
        assertNull(SdkFacadeImpl.getInstance().getDrawActivityInfo());
    }

    @Test
    public void payRefusesUserdataThatCannotTravelInAnOrder() throws Exception {
        sdk.pay(game, new GamePropsInfo("p2", "2", "Coins", "a-b"), null, null, null, null, callback);
        assertEquals(3015, new JSONObject(responses.get(0)).getInt("function_status_code"));
    }
}
