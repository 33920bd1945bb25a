/*
 * Public entry point that shows a logo dialog while startup runs and forwards most other calls to
 * the SdkFacadeImpl singleton it holds. initSDK loads manifest settings, shows the logo, attaches
 * the StatsHelper, calls preInit with an InitCompleteListener, then posts a LogoTimerTask so the
 * logo stays up for at least minLogoMillis. That task runs the facade's onCreate, dismisses the
 * dialog and sends the 5001 response to the caller. The logoDialog, facade and logger fields are
 * package-visible and read by LogoTimerTask and InitCompleteListener; pay in the facade reaches
 * the same StatsHelper through getStatsHelper.
 */
package com.bridetra.platform.single.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.screen.StatsHelper;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.view.DKLogoView;

public class SdkInitManager {


    static Logger logger;
    private static SdkInitManager instance = null;
    Dialog logoDialog;
    SdkFacade facade;
    private Context context;
    private long startTime;
    /**
     * Minimum time in milliseconds the logo stays up, counted from just before preInit.
     */
    private long minLogoMillis = 1500;
    private DKLogoView logoView;
    private StatsHelper statsHelper;


    static {
        logger = Logger.getLogger(SdkInitManager.class.getSimpleName());
    }


    private SdkInitManager() {
        facade = SdkFacadeImpl.getInstance();
        statsHelper = new StatsHelper();
    }

    /**
     * Synchronized lazy singleton; the first call also creates the facade singleton and the
     * StatsHelper.
     */
    public static synchronized SdkInitManager getInstance() {
        if (instance == null) {
            instance = new SdkInitManager();
        }
        return instance;
    }

    /**
     * Waits out the rest of minLogoMillis since startTime, or 100 ms when that has already passed
     * or no time elapsed: with 400 ms elapsed the task runs after 1100 ms, with 2000 ms elapsed
     * after 100 ms.
     */
    private void scheduleLogoDismiss(final DKLogoView logoView, long startTime, IDKSDKCallBack callback) {
        long time = System.currentTimeMillis() - startTime;
        if (time > 0 && minLogoMillis > time) {
            time = minLogoMillis - time;
        } else {
            time = 100;
        }
        // new Handler() binds to the calling thread's Looper, so initSDK must be called on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        logger.debug("finishLoadLogo " + " time = " + time);
        logger.debug("initSDK " + " end time = " + System.currentTimeMillis());
        handler.postDelayed(new LogoTimerTask(this, callback), time);
    }

    /**
     * loadMetaData runs first so the credentials and appContext exist before preInit reads them.
     */
    private void showLogoAndInit(final Activity ctx, boolean landscape, DKPlatformSettings.SdkMode sdkMode, DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
        facade.loadMetaData(ctx);
        // A null activity gets no logo dialog.
        if (ctx != null) {
            logoView = new DKLogoView(ctx);
            context = ctx;
            logoDialog = new Dialog(ctx, ResourceUtil.getStyleId(ctx, "DK.Theme.NoBackGround"));
            logoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            logoDialog.setContentView(logoView);
            logoDialog.show();
        }
        // startTime is taken before preInit, so time spent there counts toward the minimum logo
        // time.
        startTime = System.currentTimeMillis();
        statsHelper.attach(ctx);
        facade.preInit(ctx, landscape, sdkMode, mmData, gbData, new InitCompleteListener(this));
        scheduleLogoDismiss(logoView, startTime, callback);
    }

    /**
     * Hides, removes and then releases the floating window for the activity, in that order.
     */
    public void clearSuspendWindows(Activity ctx) {
        SuspendManager.getInstance().hideWindow(ctx);
        SuspendManager.getInstance().removeWindow(ctx);
        SuspendManager.getInstance().release(ctx);
    }


    public void exit(Activity activity, IDKSDKCallBack callBack) {
        facade.exit(activity, callBack);
    }

    public void initSDK(Activity activity, boolean landscape, DKPlatformSettings.SdkMode sdkMode, DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
        logger.debug("initSDK " + " time = " + System.currentTimeMillis());
        showLogoAndInit(activity, landscape, sdkMode, mmData, gbData, callback);
    }

    public void onResume(Context ctx) {
        facade.onResume(ctx);
    }

    public void uploadLocalData(Context context, IDKSDKCallBack callback) {
        facade.uploadLocalData(context, callback);
    }

    public void pay(Context context, GamePropsInfo props, DKCMMdoData mdoData,DKCMMMData mmData, DKCMGBData gbData, DKCMYBKData ybkData, IDKSDKCallBack callback) {
        facade.pay(context, props, mdoData, mmData, gbData, ybkData, callback);
    }


    public void queryOrderStatus(Context ctx, String orderId,
                                 int requestCode, IDKSDKCallBack callback) {
        facade.queryOrderStatus(ctx, orderId, requestCode, callback);
    }


    public void startDraw(IDKSDKCallBack callback) {
        facade.startDraw(callback);
    }


    public boolean isReady() {
        return this.facade.isReady();
    }


    public void pause(Activity activity, IDKSDKCallBack callback) {
        this.facade.pause(activity, callback);
    }


    public void onPause(Context context) {
        this.facade.onPause(context);
    }


    public StatsHelper getStatsHelper() {
        return statsHelper;
    }

    /**
     * Separate from initSDK: goes to the facade's init and InitManager, with no logo and no
     * preInit.
     */
    public void init(Activity activity, IDKSDKCallBack callback) {
        facade.init(activity, callback);
    }
}
