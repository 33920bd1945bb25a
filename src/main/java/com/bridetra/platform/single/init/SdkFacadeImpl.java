/*
 * Implements the SDK's operations as a lazily created singleton that keeps the startup state later
 * calls read: the application and current activity contexts, orientation, SDK mode, draw activity
 * info supplied from outside, and whether a phone number was found. Startup runs in order:
 * loadMetaData reads the app credentials from the manifest into global settings, preInit records
 * the activity and mode and sets up carrier billing before completing its callback, and onCreate
 * then starts the payment, recommendation, lifecycle and push modules. Payment, order queries,
 * draws, pause and exit are handed to separate managers, activities or dialogs.
 */
package com.bridetra.platform.single.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.CompleteCallback;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.payment.channel.GbSdkInitializer;
import com.bridetra.platform.single.payment.channel.MmSdkInitializer;
import com.bridetra.platform.single.draw.DrawManager;
import com.bridetra.platform.single.data.LocalDataManager;
import com.bridetra.platform.single.request.RequestBuilder;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.config.CarrierSdkLoader;
import com.bridetra.platform.single.config.MobilePayChannelManager;
import com.bridetra.platform.single.config.OrderQueryManager;
import com.bridetra.platform.single.config.PauseDialogManager;
import com.bridetra.platform.single.config.PayInitManager;
import com.bridetra.platform.single.config.RecommendManager;
import com.bridetra.platform.single.statistics.LifecycleManager;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.pay.task.RecordUploadTask;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.BanChecker;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.ExitDialog;
import com.bridetra.platform.single.config.InitManager;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.OrderIdUtil;
import com.bridetra.platform.single.util.PhoneInfoUtil;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.SdkConfig;
import com.bridetra.platform.single.util.ToastUtil;

import java.util.ArrayList;

public class SdkFacadeImpl implements SdkFacade{

    private static SdkFacadeImpl instance = null;
    private boolean landscape = false;
    /**
     * Application context; set by loadMetaData only when all four manifest values are read,
     * replaced by pay with its caller's application context, and set by setAppContext.
     */
    private Context appContext;
    /**
     * Set only by preInit; typed as Context, but the GB, draw and carrier code cast it to or use
     * it as the activity given there. While it is null, startDraw does nothing and isReady returns
     * false.
     */
    private Context currentActivity;
    /**
     * Rewritten by every getMobileInfo call and by setTelephoneFound; false until a phone number
     * is read.
     */
    private boolean telephoneFound;
    private Prefs prefs;
    private DKPlatformSettings.SdkMode sdkMode;
    /**
     * Supplied only through setDrawActivityInfo; null means draw data has not arrived, and status
     * 1 is the one value startDraw and isReady accept as an open draw.
     */
    private DrawActivityInfo drawActivityInfo;
    Logger logger;

    private SdkFacadeImpl() {
        telephoneFound = false;
        logger=Logger.getLogger(SdkFacadeImpl.class.getSimpleName());
    }

    /**
     * Copies the credentials into the global DKSingleSDKSettings and derives per-app storage paths
     * from the app id: for app id 1001 the recommend directory becomes dksdk/recommend/1001/,
     * which RecommendDataLoader later reads and clears.
     */
    private void initBasicData(Context ctx, String appId, String appKey, String appSecret, String reqChannel) {

        DKSingleSDKSettings.SDK_APPID = appId;
        DKSingleSDKSettings.SDK_APPKEY = appKey;
        DKSingleSDKSettings.SDK_APPSECRET = appSecret;
        DKSingleSDKSettings.SDK_CHANNELID = reqChannel;
        DateUtil.dataDir = "dksdk/data/" + DKSingleSDKSettings.SDK_APPID + "/";
        DateUtil.recommendDir = "dksdk/recommend/" + DKSingleSDKSettings.SDK_APPID + "/";
        DateUtil.cacheDir = "dksdk/cache/" + DKSingleSDKSettings.SDK_APPID + "/";

        DKSingleSDKSettings.PHONE_UA = Build.MODEL;

        logger.info("bridetra appId = " + appId + " ,appKey = " + appKey
                + " channelid = " + DKSingleSDKSettings.SDK_CHANNELID + " ver = 1.4.2_20150108");
        logger.debug("initBasicData appId = " + appId + " ,appKey = " + appKey
                + " channelid = " + DKSingleSDKSettings.SDK_CHANNELID + " ver = 1.4.2_20150108");
    }


    /**
     * Called only on the offline branch of preInit. A failure to load the native library is caught
     * and printed, and the GB initializer still runs; gbData supplies game name, CP name and
     * server number in that order.
     */
    private void initGbSdk(DKCMGBData gbData) {
        logger.debug("initGBSDK ");
        try{
            System.loadLibrary("megjb");
        }catch(Throwable e){
            e.printStackTrace();
        }
        GbSdkInitializer.getInstance((Activity)currentActivity).init(
                new String[]{gbData.getGameName(),
                        gbData.getCpName(), gbData.getCpServerNum()});
    }

    /**
     * Also called only on the offline branch of preInit; the MM id and key go to the MM
     * initializer together with the activity preInit stored.
     */
    private void initMm(DKCMMMData mmData) {
        logger.debug("initMM ");
        MmSdkInitializer.getInstance().init(currentActivity, mmData.getMMid(), mmData.getMMkey());
    }
    /**
     * phoneInfo holds {phone number, operator} as built by getMobileInfo; the loader owns the
     * callback from here and is expected to fire it.
     */
    private void initCarrierSdk(DKCMMMData mmData, DKCMGBData gbData, String[] phoneInfo, CompleteCallback callback) {
        CarrierSdkLoader carrierSdkLoader = CarrierSdkLoader.getInstance();
        carrierSdkLoader.setIdentity(phoneInfo[0], phoneInfo[1]);
        carrierSdkLoader.setMMData(mmData);
        carrierSdkLoader.setGBData(gbData);
        carrierSdkLoader.setCallback(callback);
        // Everything the loader uses is set first, then init starts it with the activity recorded
        // by preInit.
        carrierSdkLoader.init(currentActivity);
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SdkFacadeImpl getInstance() {
        if (instance == null)
            instance = new SdkFacadeImpl();
        return instance;
    }

    /**
     * Runs only when preInit recorded SDK_PAY mode; the pay module is initialised with the stored
     * application context, then the pay channel is queried.
     */
    private void initPayModule(final Context ctx) {
        if (DKPlatformSettings.SdkMode.SDK_PAY == sdkMode) {
            PayInitManager.getInstance().init(appContext);
            //查询计费方式
            queryMobilePayChannel();
        }
    }

    /**
     * Online, RecommendManager loads fresh data itself; offline, RecommendDataLoader falls back to
     * today's disk cache. The manager receives the context in both cases.
     */
    private void initRecommend(Context context) {
        RecommendManager manager = RecommendManager.getInstance();
        manager.setContext(context);
        if (NetworkUtil.isNetworkAvailable()) {
            manager.init(context);
        } else {
            new RecommendDataLoader(this,context).execute();

        }
    }


    /**
     * Returns {phone number, operator}. A null or empty number becomes "" and clears
     * telephoneFound, any other number sets it, so each call refreshes that flag; callers treat an
     * operator of "" as no SIM operator.
     */
    private String[] getMobileInfo() {
        String tel = "";
        String operator = "";
        tel = PhoneInfoUtil.getPhoneNumber(appContext);
        if (tel == null || "".equals(tel)) {
            tel = "";
            telephoneFound = false;
            Log.i("BDGame", "The telephone number cannot be found.");
        } else {
            telephoneFound = true;
            Log.i("BDGame", "The telephone number can be found.");
        }
        operator = PhoneInfoUtil.getOperator(appContext);
        String[] infos = {tel, operator};
        return infos;
    }

    /**
     * The channel query is skipped when offline or when the operator is empty; otherwise the
     * manager gets the number, which may be "", and the operator, and starts with currentActivity.
     */
    private void queryMobilePayChannel() {
        String[] mobileInfo = getMobileInfo();
        String tel = mobileInfo[0];
        String operator = mobileInfo[1];
        Log.i("BDGame", "queryMobilePayChannel operator = " + operator);
        if (NetworkUtil.isNetworkAvailable()) {
            if (!"".equals(operator)) {
                MobilePayChannelManager manager = MobilePayChannelManager.getInstance();
                manager.setIdentity(tel, operator);
                manager.init(currentActivity);
            }
        }
    }

    /**
     * Relies on appContext from loadMetaData and currentActivity from preInit; push setup happens
     * only when preInit received an activity, otherwise an error is logged.
     */
    @Override
    public void onCreate() {
        initPayModule(appContext);
        initRecommend(appContext);
        LifecycleManager.getInstance().onCreate(appContext);

        //push的适配
        if ((currentActivity instanceof Activity)) {
            //判断是debug版本还是release版本
            if (SdkConfig.debug)
                PushManager.startWork(appContext, 0, "YOUR_PUSH_API_KEY_DEBUG");
            else
                PushManager.startWork(appContext, 0, "YOUR_PUSH_API_KEY_RELEASE");
            // Location-based push is enabled right after startWork, inside the same activity-only
            // branch, with the key chosen by SdkConfig.debug.
            PushManager.enableLbs(appContext);
            logger.debug("DKPlatform init : success");
        } else {
            Log.e("BDGame", "DKPlatform onCreate : param cannot be activity");
        }


    }

    /**
     * Reads four manifest meta-data values. A missing key makes Bundle.get return null, so
     * toString throws and the catch logs and returns with nothing stored; when all four are read,
     * appContext comes from the activity and initBasicData stores them. SdkInitManager calls this
     * before preInit.
     */
    @Override
    public void loadMetaData(Activity ctx) {
        String appid = null;
        String appkey = null;
        String appsecret = null;
        String channelid = null;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            appid = ai.metaData.get("dksdk_appid").toString();
            appkey = ai.metaData.get("dksdk_appkey").toString();
            appsecret = ai.metaData.get("dksdk_appsecret").toString();
            channelid = ai.metaData.get("dksdk_channel").toString();
        } catch (Exception e) {
            Log.e("BDGame", "e = " + e);
            e.printStackTrace();
            return;
        }
        if (appid != null && appkey != null && appsecret != null && channelid != null) {
            appContext = ctx.getApplicationContext();
            initBasicData(appContext, appid, appkey, appsecret, channelid);
        } else {
            Log.e("BDGame", "DKPlatform Settings error, please check your settings!");
        }
    }


    /**
     * The exit dialog gets the current draw info, which may still be null; a null ctx only logs an
     * error and the callback is not called.
     */
    @Override
    public void exit(Activity ctx, IDKSDKCallBack callback) {
        if (ctx != null && ctx instanceof Activity) {
            ExitDialog.create(ctx, drawActivityInfo, callback).show();
        } else {
            Log.e("Error", "Exit : param is invalid!");
        }

    }

    /**
     * Every branch either completes the callback directly or hands it to the carrier loader.
     * SCREEN_ORIENT becomes 0 for landscape and 1 for portrait, and prefs and the request builder
     * are set up before any branch runs.
     */
    @Override
    public void preInit(Activity activity, boolean landscape, DKPlatformSettings.SdkMode sdkMode, DKCMMMData mmData, DKCMGBData gbData, final CompleteCallback callback) {
        currentActivity = activity;
        this.landscape = landscape;
        if (landscape) {
            DKSingleSDKSettings.SCREEN_ORIENT = 0;
        } else {
            DKSingleSDKSettings.SCREEN_ORIENT = 1;
        }
        this.sdkMode = sdkMode;
        prefs = Prefs.getInstance(activity);
        RequestBuilder.initialize(activity);
        DKSingleSDKSettings.PHONE_MNC = PhoneInfoUtil.getOperator(activity);
        // Outside SDK_PAY mode the callback completes at once. In SDK_PAY mode online, MM or GB
        // data plus a non-empty operator hand the callback to the carrier loader, and anything
        // less completes it at once; offline, MM and GB are initialised directly when the operator
        // is "cm", then the callback completes.
        if (DKPlatformSettings.SdkMode.SDK_PAY == this.sdkMode) {
            logger.debug("DKPlatform preinit : SdkMode.SDK_PAY");
            //手机卡营运商信息
            final String channel = PhoneInfoUtil.getOperator(appContext);
            if (NetworkUtil.isNetworkAvailable()) {
                logger.debug("DKPlatform preinit : isNetConnect");
                if (gbData != null || mmData != null) {
                    logger.debug("DKPlatform preinit : gbData != null || mmData != null");
                    // This call also refreshes telephoneFound.
                    String[] mobileInfo = getMobileInfo();
                    //判断是有手机卡
                    if (!"".equals(mobileInfo[1])) {
                        logger.debug("DKPlatform preinit : initFlag");
                        //初始化计费代码
                        initCarrierSdk(mmData, gbData, mobileInfo, callback);
                    } else {
                        callback.onComplete();
                    }
                } else {
                    callback.onComplete();
                }
            } else {
                if ("cm".equals(channel)) {
                    if (mmData != null) {
                        initMm(mmData);
                    }
                    if (gbData != null) {
                        initGbSdk(gbData);
                    }
                }
                callback.onComplete();
            }
        } else {
            callback.onComplete();
        }
        logger.debug("DKPlatform preinit : success");
    }

    @Override
    public void onResume(Context context) {
        LifecycleManager.getInstance().onResume(context);
    }

    /**
     * The local pay records are read on the calling thread, then a RecordUploadTask gets them with
     * the application context and reports to callback.
     */
    @Override
    public void uploadLocalData(Context context, IDKSDKCallBack callback) {
        LocalDataManager localDataMgr = LocalDataManager.getInstance(context);
        ArrayList<PayOrder> localRecords = localDataMgr.getLocalRecords();
        RecordUploadTask uploadTask = new RecordUploadTask();
        uploadTask.setCallback(callback).execute(localRecords, context.getApplicationContext());
    }

    /**
     * A null callback, context or props only logs and returns, so the caller hears nothing in
     * those cases. A non-empty userdata that OrderIdUtil rejects gets the 3015 order-detail
     * response instead of the pay screen. Otherwise DKContainerActivity opens on the pay view
     * through StatsHelper, which receives the callback.
     */
    @Override
    public void pay(Context paramContext, GamePropsInfo dkPlatformGameProps, DKCMMdoData mdoData,DKCMMMData mmData, DKCMGBData gbData, DKCMYBKData ybkData, IDKSDKCallBack callback) {
        if (callback == null) {
            Log.e("BDGame", "Payment callback can not be null");
            return;
        }
        if (paramContext == null) {
            Log.e("BDGame", "paramContext can not be null");
            return;
        }
        if (dkPlatformGameProps == null) {
            Log.e("BDGame", "dkPlatformGameProps can not be null");
            return;
        }
        // Overwrites the appContext field with this caller's application context.
        appContext = paramContext.getApplicationContext();

        String userdata = dkPlatformGameProps.getUserdata();

        if (userdata != null && !"".equals(userdata) && OrderIdUtil.isInvalid(userdata)) {
            String errorMsg = OrderRequestBuilder.getRequestBuilder().buildOrderDetailRequest(3015, null);
            callback.onResponse(errorMsg);
            return;
        }
        Intent intent = new Intent(appContext, DKContainerActivity.class);
        // CLEAR_TOP finishes any activities above an existing DKContainerActivity in the task
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("cp_to_bridetra_data", dkPlatformGameProps);
        intent.putExtra("sdk_view_id", ViewType.VT_PayMainBaseView.getValue());
        // Carrier data extras are added only when the operator recorded by preInit is "cm"; each
        // null one is left out.
        if ("cm".equals(DKSingleSDKSettings.PHONE_MNC)) {
            if(mdoData !=null){
                intent.putExtra("cm_mdo_data",mdoData );
            }
            if (mmData != null) {
                intent.putExtra("cm_mm_data", mmData);
            }
            if(gbData !=null){
                intent.putExtra("cm_gb_data",gbData );
            }
            if(ybkData !=null){
                intent.putExtra("cm_ybk_data",ybkData );
            }

        }
        SdkInitManager.getInstance().getStatsHelper().startForResult(paramContext, intent, callback);
        Log.i("BDGame", "DKPlatform invokePayCenterActivity : success");
    }


    /**
     * A null or empty order id, or a null callback, only logs. ctx must not be null, since its
     * application context is taken; the manager keeps the order params and starts with that
     * context.
     */
    @Override
    public void queryOrderStatus(Context ctx, String orderId, int requestCode, IDKSDKCallBack callback) {
        if (orderId == null || "".equals(orderId)) {
            Log.e("Error", "invalid orderId");
            return;
        }
        if (callback == null) {
            Log.e("Error", "invalid interface to query order status");
        } else {
            OrderQueryManager manager = OrderQueryManager.getInstance();
            manager.setOrderParams(orderId, requestCode, callback);
            manager.init(ctx.getApplicationContext());
        }
    }

    /**
     * Does nothing before preInit sets currentActivity. Offline shows a network toast; with no
     * draw info it shows a loading toast; a status other than 1 shows an ended toast; only status
     * 1 starts DrawManager with the current activity.
     */
    @Override
    public void startDraw(IDKSDKCallBack callback) {
        if(currentActivity != null){
            if(!NetworkUtil.isNetworkAvailable()){
                ToastUtil.showText(currentActivity,"无网络,请检查网络后重试");
            }else{
                if(drawActivityInfo == null){
                    ToastUtil.showText(currentActivity,"数据加载中,请稍后再试");
                }else if(drawActivityInfo != null && drawActivityInfo.getStatus() != 1){
                    ToastUtil.showText(currentActivity,"抽奖活动已结束");
                    return;
                }
                if(drawActivityInfo != null && drawActivityInfo.getStatus() == 1 ){
                    DrawManager.getInstance().startDraw(currentActivity,callback);
                }
            }
        }
    }


    /**
     * Source of the draw info used by startDraw, pause, exit and isReady; nothing in this class
     * loads it.
     */
    public void setDrawActivityInfo(DrawActivityInfo drawActivityInfo) {
        this.drawActivityInfo = drawActivityInfo;
    }

    public void setTelephoneFound(boolean telephoneFound) {
        this.telephoneFound = telephoneFound;
    }


    /**
     * Shows the pause dialog only when BanChecker.isTooSoon is false and isBanShowFinish in the
     * isShow preferences is true or unset; otherwise it returns without calling the callback.
     */
    @Override
    public void pause(Activity activity, IDKSDKCallBack callback) {
        //如果已经banNumber,return
        SharedPreferences isShowPref = activity.getSharedPreferences("isShow",
                Context.MODE_PRIVATE);
        boolean isShowFinish = isShowPref.getBoolean("isBanShowFinish", true);
        if (!BanChecker.isTooSoon() && isShowFinish) {
            // The null check comes after getSharedPreferences has already used activity, so a
            // null activity fails earlier.
            if ((activity != null) && (activity instanceof Activity) && callback != null) {
                if (drawActivityInfo != null) {
                    PauseDialogManager.getInstance(null, null, landscape).onPause(activity, drawActivityInfo, callback, landscape);
                }else {
                    // With no draw info in memory the manager's locally stored copy is used; it is
                    // not saved into the field, so each pause reads it again, and if it is null
                    // nothing is shown and the callback is not called.
                    DrawActivityInfo drawActivityInfo = PauseDialogManager.getInstance(null, null, landscape).loadLocationData();
                    if(drawActivityInfo != null){
                        PauseDialogManager.getInstance(null, null, landscape).onPause(activity, drawActivityInfo, callback, landscape);
                    }
                }
            } else {
                Log.e("Error", "Pause : param is invalid!!!");
                if (callback != null) {
                    callback.onResponse("Pause : param is invalid!!!");
                }
            }
        }
    }

    @Override
    public void onPause(Context context) {
        LifecycleManager.getInstance().onPause(context);
    }

    /**
     * True only after preInit set currentActivity, while the network is available and the draw
     * info is either still missing or has status 1.
     */
    @Override
    public boolean isReady() {
        if (currentActivity != null) {
            Prefs pre = Prefs.getInstance(appContext);
            if (NetworkUtil.isNetworkAvailable()
                    && (drawActivityInfo == null
                    || drawActivityInfo.getStatus() == 1)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void destroy() {

    }


    /**
     * Needs a non-null activity and callback; InitManager gets the landscape value preInit
     * recorded, false if preInit has not run. When the activity is missing but a callback exists,
     * the callback receives the error text.
     */
    @Override
    public void init(Activity activity, IDKSDKCallBack callback) {

        logger.debug("bdgameInit");
        if ((activity != null) && (activity instanceof Activity) &&
                callback != null) {
            InitManager.getInstance().init(activity,callback,landscape);
        } else {
            Log.e("Error", "Init : param is invalid!!!");
            if (callback != null) {
                callback.onResponse("Init : param is invalid!!!");
            }
        }

    }

    /**
     * Keeps the application context rather than the given one, so holding it does not keep an
     * activity alive.
     */
    public void setAppContext(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public boolean isTelephoneFound() {
        return this.telephoneFound;
    }

    /**
     * Returns appContext, or logs an error and returns null when nothing has set it yet.
     */
    public Context getValidContext() {
        if (this.appContext != null) {
            return this.appContext;
        } else {
            Log.e("Error", "getApplicationContext");
        }
        return null;
    }

    public DrawActivityInfo getDrawActivityInfo() {
        return drawActivityInfo;
    }

    public Context getAppContext() {
        return appContext;
    }
}
