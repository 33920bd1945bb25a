package com.bridetra.platform.single.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.config.InitManager;
import com.bridetra.platform.single.config.InitScheduler;
import com.bridetra.platform.single.config.PauseDialogManager;
import com.bridetra.platform.single.config.RecommendManager;
import com.bridetra.platform.single.data.ChannelMatcher;
import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.BanChecker;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.Prefs;

import host.DkServer;
import host.Servers;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The game of the pay tests: it inits the SDK in pay mode on a phone with the given SIM and opens the pay screen. */
public class PayScreens {

    public final List<String> responses = new ArrayList<String>();
    public final IDKSDKCallBack callback = new IDKSDKCallBack() {
        public void onResponse(String response) {
            responses.add(response);
        }
    };
    public Activity game;

    /** A new process whose game has inited the SDK (SDK_PAY) with a SIM of the operator ("" none). */
    public PayScreens(String simOperator) throws Exception {
        Servers.start();
        for (Class<?> singleton : new Class<?>[]{SdkInitManager.class, SdkFacadeImpl.class, PauseDialogManager.class,
                InitScheduler.class, InitManager.class, SuspendManager.class, RecommendManager.class, ChannelMatcher.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        reset();
        DateUtil.dataDir = "dksdk/data/";
        DateUtil.recommendDir = "dksdk/recommend/";
        DateUtil.cacheDir = "dksdk/cache/";
        game = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator(simOperator);
        shadowOf(telephony).setSubscriberId(simOperator.isEmpty() ? null : simOperator + "1234567890");
        SdkInitManager.getInstance().initSDK(game, true, DKPlatformSettings.SdkMode.SDK_PAY, null, null, callback);
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        final Prefs prefs = Prefs.getInstance(game);
        await("the pay configuration", () -> !prefs.getString("dk_thirdpay_support_list").isEmpty()
                && (simOperator.isEmpty() || prefs.getInt("paychannel_configuration_version") == 2 && prefs.getInt("dk_flag_support_mdo", -1) != -1));
        responses.clear();
    }

    /** The process-wide state the pay tests change (other tests run in the same process). */
    public static void reset() {
        ReflectionHelpers.setStaticField(BanChecker.class, "last", -1000L);
        DkServer.cardSettlement = 2;
        DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = false;
        DKSingleSDKSettings.GAMEBASE_SDK_INIT_IS_OK = false;
    }

    /** Runs the main looper until the condition holds (the SDK's requests answer on worker threads). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The game buys the item of the price: the pay container it opens. */
    public DKContainerActivity pay(String price, DKCMMdoData mdo, DKCMMMData mm, DKCMGBData gb, DKCMYBKData ybk) {
        SdkInitManager.getInstance().pay(game, new GamePropsInfo("p" + price, price, "Coins", "u1"), mdo, mm, gb, ybk, callback);
        return Robolectric.buildActivity(DKContainerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** The function_status_code of the last answer. */
    public int lastCode() throws Exception {
        return new JSONObject(responses.get(responses.size() - 1)).getInt("function_status_code");
    }

    public static View view(Activity activity, String id) {
        return activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Clicks the view of the id, after the fast-click guard's second. */
    public static void click(Activity activity, String id) {
        shadowOf(Looper.getMainLooper()).idleFor(1001, TimeUnit.MILLISECONDS);
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the pay channel's item (tagged with its name). */
    public static void channel(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(1001, TimeUnit.MILLISECONDS);
        activity.getWindow().getDecorView().findViewWithTag(name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
