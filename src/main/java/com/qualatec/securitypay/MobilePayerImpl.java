/*
 * Routes a game's payment, exit, catalog and lifecycle calls to one of several billing back ends,
 * chosen by a numeric pay type, the configured portal name or the channel id. init must run first:
 * it starts InitPayService, records the channel id, initialises the billing SDKs and, for some
 * channel ids, initialises BaiduPayer through reflection. pay reads the order's orderNumber,
 * stores the caller's callback and hands the order to a PayHelper; the back end later reports
 * through onPayCallback, which forwards the result with the stored orderNumber. All state is
 * static, so one order and one callback are tracked at a time. The ad SDK and BaiduPayer are
 * reached only by class name, so a missing class there is caught and printed instead of thrown.
 */
package com.qualatec.securitypay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.qualatec.common.DeviceUtil;
import com.qualatec.common.ICCID;
import com.qualatec.common.Resource;
import com.qualatec.securitypay.alipay.AliPayer;
import com.qualatec.securitypay.bean.Goods;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.ui.SelectPayMethodActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobilePayerImpl {

    private static final String TAG = "MobliePayerImpl";

    private static   Activity activity;

    /**
     *   运营商渠道id
     */
    private static   String channelid;//渠道id

    /**
     * Set true by init when the channel id is 25, 35, 89 or 102; nothing in this class sets it
     * back to false.
     */
    private static   boolean isBaiduChannel=false;

    /**
     * Set true by init for channel 14 or 500, after a BaiduPayer init that throws nothing, and by
     * twExitstate().
     */
    private static   boolean twExitstat=false;

    /**
     * Cleared by onPayCallback and by every portal branch of the three-argument pay before it
     * delegates.
     */
    private static   boolean isPaying = false;

    /**
     * Callback of the order in progress, replaced by each pay call whose orderNumber parses, so a
     * second pay before the first result arrives sends that first result to the newer callback.
     */
    private static   IPayCallback callback = null;

    /**
     * Number of the last order whose JSON parsed; error callbacks raised before parsing report
     * this earlier value, which is null on the first call.
     */
    private static String orderNumber = null;


    /**
     * Each constant carries a six-digit code, and toString returns that code rather than the
     * constant name, so string concatenation of MMPAY yields "100001".
     */
    public enum PayMethod {
        ALIPAY("100000"),
        MMPAY("100001"),
        CMPAY("100002"),
        CUPAY("100003"),
        CTPAY("100004"),
        CMCARTOONPAY("100005"),
        CUPHONEPAY("100006"),
        MIGAME("100008"),
        CTESTORE("100009"),
        CUREADING("100010");


        private final String text;

        private PayMethod(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Linear search over the codes: "100004" returns CTPAY, while null or an unlisted code
         * such as "100007" throws IllegalArgumentException instead of returning null.
         */
        public static PayMethod getEnum(String text){
            if(text == null){
                throw new IllegalArgumentException();
            }
            for(PayMethod item: PayMethod.values()){
                if(item.toString().equals(text)){
                    return item;
                }
            }
            throw new IllegalArgumentException();
        }
    };

    /**
     * The values that PayHelper.pay dispatches on; pay maps numeric pay types and portal names
     * onto them.
     */
    public enum PayMethodType {
        ALIPAY,
        PHONEPAY,
        CTCC,
        CUCC,
        CMCC,
        MM,
        CMCARTOON,
        CUBROADBAND,
        MIGAME,
        CTESTORE,
        CUREADING;

        /**
         * Only ALIPAY and PHONEPAY look up a localized label; every other constant, or any case
         * where Resource.getString returns null, falls back to the constant name, e.g. "CMCC".
         */
        public String toString(Context ctx) {
            String ret = null;
            switch (this) {
                case ALIPAY:
                    ret = Resource.getString(ctx, "tw_paymethodtype_alipay");
                    break;
                case PHONEPAY:
                    ret = Resource.getString(ctx, "tw_paymethodtype_phonepay");
                    break;
            }
            if (ret == null) ret = this.name();
            return ret;
        }
    };

    /**
     * Finds the ad SDK by class name, gets its instance through the static getInstance(Context)
     * and registers a proxy listener; if either class is absent, Class.forName throws and the
     * catch prints it, so init continues.
     */
    private static void loadAd(Activity actvity){
        try {
            Class<?> adSdkManagerClass = Class.forName("com.qualatec.game.ad.AdSdkManager");
            Class<?> initListenerClass = Class.forName("com.qualatec.game.ad.listener.AdInitScreenListener");
            if(adSdkManagerClass!=null){
                Method getInstance = adSdkManagerClass.getMethod("getInstance",Context.class);
                // The receiver is null because getInstance is invoked as a static method.
                Object adSdkManager = getInstance.invoke(null, actvity);
                // The proxy ignores its arguments, and every listener call on it returns a boxed
                // -1 with no other effect.
                Object listener = Proxy.newProxyInstance(
                        initListenerClass.getClassLoader(), new Class[] {initListenerClass},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method,
                                                 Object[] args) throws Throwable {
                                int ret = -1;
                                return ret;
                            }
                        });
                Method initAdSdk = adSdkManagerClass.getMethod("initAdSdk", initListenerClass);
                initAdSdk.invoke(adSdkManager, listener);
                Log.e("MobilePayer", "load qualatec ad");
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     *
     * @param actvity 上下文
     */
    public static void init(Activity actvity){
        // The service is started through the application context so it is not bound to this
        // activity, while a separate local InitPayService instance is used below to read the ids
        // right away.
        Intent initpayservice = new Intent(actvity, InitPayService.class);
        actvity.getApplicationContext().startService(initpayservice);
        // PaySettings needs the context here; both pay overloads and the catalog methods refuse to
        // work until its isEndInit() is true.
        PaySettings.getInstance().setContext(actvity);
        activity=actvity;
        // The operator code decides below whether CMPayer is initialised.
        String operatorCode=DeviceUtil.getOperatorCode(actvity);
        InitPayService p=new InitPayService();
        p.setContext(actvity);
        // getChannelIdAndAppId() is called twice; index 0 is the channel id and index 1 the app
        // id.
        channelid = p.getChannelIdAndAppId()[0];
        String appid = p.getChannelIdAndAppId()[1];
        System.out.println("channelid   "+channelid);

        // Runs before the billing SDKs, and any ad SDK failure is swallowed inside loadAd, so it
        // never blocks their initialisation.
        loadAd(actvity);

        // MMPayer and CTPayer are initialised whatever the operator, CMPayer only for a
        // CHINAMOBILE code; each failure is only logged and init carries on.
        boolean flag = MMPayer.init(actvity);
        if(!flag){
            Log.i("MobliePayerImpl", "initialize MM SDK failed.");
        }else{
            Log.i("MobliePayerImpl", "initialize MM SDK success.");
        }
        if(ICCID.OPERATOR.CHINAMOBILE.getCode().equals(operatorCode)){
            flag = CMPayer.init(actvity);
            if(!flag){
                Log.i("MobliePayerImpl", "initialize china mobile billing SDK failed.");
            }
        }else if(ICCID.OPERATOR.CHINAUNICOM.getCode().equals(operatorCode)){
        }
        flag = CTPayer.init(actvity);
        if(!flag){
            Log.i("MobliePayerImpl", "initialize china telecom billing SDK failed.");
        }else{
            Log.i("MobliePayerImpl", "initialize china telecom SDK success.");
        }
        // The same four ids (25, 35, 89, 102) are checked again in twExit, stopSuspenstionService,
        // viewMoreGames and onDestroy, so a change to the list has to be made in each of them.
        if (channelid.equals("25") || channelid.equals("35") || channelid.equals("89")||channelid.equals("102")) {
            isBaiduChannel=true;
        } else if (channelid.equals("14") || channelid.equals("500")) {
            twExitstat=true;
        }
        if (isBaiduChannel) {
            try {
                Class<?> baiduPayerClass = Class.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
                if(baiduPayerClass!=null){
                    Method baiduInit = baiduPayerClass.getMethod("init", Activity.class);
                    // init is called as a static method, so the class object passed as receiver is
                    // ignored; twExitstat is set only if the call throws nothing.
                    baiduInit.invoke(baiduPayerClass, actvity);
                    twExitstat=true;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "initialize baidu SDK success");
        }

    }

    /**
     *
     * 支付接口
     *
     * @param order 具体商品的json格式数据，参数包括：</br>
     *                       orderNumber 商户品订单号</br>
     *                       goodsList 商品列表</br>
     *                       productName 产品名称</br>
     *                       fee 支付参数
     * @param activity 当前activity
     * @param callback 支付成功或失败后的回调函数
     * @param paytype 商品的支付方式
     */
    public static void pay(String order, Activity activity, IPayCallback callback,int  paytype) {
        if(order == null || activity == null || callback == null)
            return;
        if(!PaySettings.getInstance().isEndInit()){
            callback.onPayCallback(1005, Resource.getString(activity, "tw_err_paysettings_notinit"), orderNumber);
            return;
        }
        try {

            // getString throws JSONException when the text is not a JSON object or lacks the key,
            // e.g. "{}" reports 1005 with the invalid-payinfo message.
            orderNumber = (new JSONObject(order)).getString("orderNumber");
        } catch (JSONException e) {
            callback.onPayCallback(1005, Resource.getString(activity, "tw_err_pay_invalidpayinfo"), orderNumber);
            System.out.println("JSONException;");
            return;
        }
        // Stored only after parsing succeeds, so that onPayCallback reaches this caller with this
        // order's number.
        MobilePayerImpl.callback = callback;
        PaySettings.getInstance().setContext(activity);
        final PayHelper payHelper = new PayHelper(order,activity);
        if(payHelper.init()) {
            switch (paytype) {
                case 1000:
                    payHelper.pay(PayMethodType.ALIPAY);
                    break;
                case 2000:
                    // With pay type 2000 a portal of "NONE" pays by PHONEPAY at once, whereas the
                    // three-argument overload opens the method-selection screen for the same
                    // value.
                    TwPayConfig twPayConfig = PaySettings.getInstance().getTwPayConfig();
                    String portal = twPayConfig.getPortal();
                    // A null portal matches no name and reports 1005.
                    if (portal!=null&&portal.equals("NONE")) {
                        payHelper.pay(PayMethodType.PHONEPAY);
                    }else if ("MM".equals(portal)) {
                        payHelper.pay(PayMethodType.MM);
                    }
                    else if ("CMCC".equals(portal)) {
                        payHelper.pay(PayMethodType.CMCC);
                    }
                    else if ("CUCC".equals(portal)) {
                        payHelper.pay(PayMethodType.CUCC);
                    }
                    else if ("CTCC".equals(portal)) {
                        payHelper.pay(PayMethodType.CTCC);
                    }
                    else if("CTESTORE".equals(portal)){
                        payHelper.pay(PayMethodType.CTESTORE);
                    }
                    else if ("CMCARTOON".equals(portal)) {
                        payHelper.pay(PayMethodType.CMCARTOON);
                    }
                    else if ("CUBROADBAND".equals(portal)) {
                        payHelper.pay(PayMethodType.CUBROADBAND);
                    }
                    else if ("MIGAME".equals(portal)) {
                        payHelper.pay(PayMethodType.MIGAME);
                    }
                    else if ("CUREADING".equals(portal)) {
                        payHelper.pay(PayMethodType.CUREADING);
                    }
                    else{
                        callback.onPayCallback(1005, Resource.getString(activity, "tw_err_pay_invalidpayinfo"), orderNumber);
                    }
                    break;
                case 6000:
                    payHelper.pay(PayMethodType.MM);
                    break;
                case 4000:
                    payHelper.pay(PayMethodType.CMCC);
                    break;
                case 5000:
                    payHelper.pay(PayMethodType.CTCC);
                    break;
                case 5001:
                    payHelper.pay(PayMethodType.CTESTORE);
                    break;
                case 3001:
                    payHelper.pay(PayMethodType.CUCC);
                    break;
                case 8000:
                    payHelper.pay(PayMethodType.CUBROADBAND);
                    break;
                case 7000:
                    payHelper.pay(PayMethodType.CMCARTOON);
                    break;
                case 10000:
                    payHelper.pay(PayMethodType.CUREADING);
                    break;
                case 9000:
                    payHelper.pay(PayMethodType.MIGAME);
                    break;
                default:
                    callback.onPayCallback(1005, Resource.getString(activity, "tw_err_pay_invalidpayinfo"), orderNumber);
                    break;
            }

        }

    }

    /**
     *
     * 支付接口
     *
     * @param order 具体商品的json格式数据，参数包括：</br>
     *                       orderNumber 商户品订单号</br>
     *                       goodsList 商品列表</br>
     *                       productName 产品名称</br>
     *                       fee 支付参数
     * @param activity 当前activity
     * @param callback 支付成功或失败后的回调函数
     */
    public static void pay(String order, Activity activity, IPayCallback callback) {
        if(order == null || activity == null || callback == null)
            return;

        if(!PaySettings.getInstance().isEndInit()){
            callback.onPayCallback(1005, Resource.getString(activity, "tw_err_paysettings_notinit"), orderNumber);
            return;
        }
        try {
            orderNumber = (new JSONObject(order)).getString("orderNumber");
        } catch (JSONException e) {
            callback.onPayCallback(1005, Resource.getString(activity, "tw_err_pay_invalidpayinfo"), orderNumber);
            System.out.println("JSONException;");
            return;
        }
        // Done before reading the config, so the settings hold this activity's context even when
        // the portal is invalid.
        PaySettings.getInstance().setContext(activity);
        TwPayConfig twPayConfig = PaySettings.getInstance().getTwPayConfig();
        // A null portal matches no name and reports 1005.
        String portal = twPayConfig.getPortal();
        if (portal!=null&&portal.equals("NONE")) {
            // Stored here because the selection screen receives only the order string, and the
            // result must still reach this caller through onPayCallback.
            MobilePayerImpl.callback = callback;
            Intent it = new Intent(activity, SelectPayMethodActivity.class);
            // The orientation is passed on as isVertical; an orientation that is neither landscape
            // nor portrait adds no extra, leaving the activity to its own default.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                it.putExtra("isVertical", false);
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                it.putExtra("isVertical", true);
            }
            it.putExtra("order", order);
            activity.startActivity(it);
        }
        else if ("MM".equals(portal)) {
            // Each branch clears isPaying and passes the portal's pay type on, e.g. "CTESTORE"
            // becomes 5001 and then PayMethodType.CTESTORE.
            isPaying = false;
            pay(order, activity, callback, 6000);
        }
        else if ("CMCC".equals(portal)) {
            isPaying = false;
            pay(order, activity, callback, 4000);
        }
        else if ("CUCC".equals(portal)) {
            isPaying = false;
            pay(order, activity, callback, 3001);
        }
        else if ("CTCC".equals(portal)) {
            isPaying = false;
            pay(order, activity, callback, 5000);
        }
        else if ("CTESTORE".equals(portal)) {
            isPaying = false;
            pay(order, activity, callback, 5001);
        }
        else if ("CMCARTOON".equals(portal)) {
            isPaying = false;
            pay(order, activity, callback, 7000);
        }
        else if ("CUBROADBAND".equals(portal)) {
            isPaying = false;
            pay(order, activity, callback, 8000);
        }
        else if ("MIGAME".equals(portal)) {
            isPaying = false;
            pay(order, activity, callback, 9000);
        }
        else if ("CUREADING".equals(portal)) {
            isPaying = false;
            pay(order, activity, callback, 10000);
        }else{
            callback.onPayCallback(1005, Resource.getString(activity, "tw_err_pay_invalidpayinfo"), orderNumber);
        }

    }

    /**
     * 回调函数
     */
    public static void onPayCallback(int code, String msg) {
        isPaying = false;
        callback.onPayCallback(code, msg, orderNumber);

    }
    /**
     * 退出
     * @param activity
     * @param exitCallback
     */
    public static void cmccExit(Activity activity,IExitCallback exitCallback){
        // Calls CMPayer directly whatever the channel, unlike twExit, which picks by channel id.
        CMPayer.cmccExit(activity, exitCallback);
    }

    /**
     * 退出
     * @param activity
     */
    public static void cmccExit(Activity activity){
        CMPayer.cmccExit(activity);
    }

    /**
     * The four ids above do nothing here, 12 exits through CMPayer, 14 and 500 through CTPayer,
     * and any other channel does nothing.
     */
    public static void twExit(Activity activity) {
        if(channelid.equals("25") || channelid.equals("35") || channelid.equals("89")||channelid.equals("102")){
        } else if (channelid.equals("12")) {
            CMPayer.cmccExit(activity);
        }
        else if (channelid.equals("14") || channelid.equals("500")) {
            CTPayer.ctccExit(activity);
        }

    }

    /**
     * Always sets the flag and returns true, whatever the channel.
     */
    public static boolean twExitstate(){
        twExitstat = true;
        return true;
    }

    /**
     * Branches on the channel id like the one-argument twExit, but the four ids exit through
     * BaiduPayer.baiduExit by reflection, and every other unlisted channel goes to the ad SDK's
     * quitGame. If a lookup or call fails, the exception is printed and exitCallback may never be
     * called.
     */
    public static void twExit(Activity activity,final IExitCallback exitCallback) {
        System.out.println("twExit start "+channelid);
        if(channelid.equals("25") || channelid.equals("35") || channelid.equals("89")||channelid.equals("102")){
            try {
                Class<?> baiduPayerClass = Class.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
                Method baiduExit = baiduPayerClass.getMethod("baiduExit",Activity.class,IExitCallback.class);
                baiduExit.invoke(baiduPayerClass, activity,exitCallback);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (channelid.equals("12")) {
            CMPayer.cmccExit(activity, exitCallback);
        }
        else if (channelid.equals("14") || channelid.equals("500")) {
            CTPayer.ctccExit(activity,exitCallback);
        }else {
            try {
                Class<?> adSdkManagerClass = Class.forName("com.qualatec.game.ad.AdSdkManager");
                Class<?> quitCallbackClass = Class.forName("com.qualatec.game.ad.listener.TwQuitGameCallback");
                if(adSdkManagerClass!=null){
                    Method getInstance = adSdkManagerClass.getMethod("getInstance",Context.class);
                    Object adSdkManager = getInstance.invoke(null, activity);
                    Object listener = Proxy.newProxyInstance(
                            quitCallbackClass.getClassLoader(), new Class[] {quitCallbackClass},
                            new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method,
                                                     Object[] args) throws Throwable {
                                    // Only a parameterless quitGame or returnGame is handled,
                                    // mapping to onConfirmExit and onCancelExit and returning 1;
                                    // any other call returns -1 and leaves exitCallback alone.
                                    String methodName = method.getName();
                                    Class<?> params[] = method.getParameterTypes();
                                    int ret = -1;
                                    if ("quitGame".equals(methodName)) {
                                        if (params.length == 0) {
                                            exitCallback.onConfirmExit();
                                            ret = 1;
                                        }
                                    }else if ("returnGame".equals(methodName)) {
                                        if (params.length == 0) {
                                            exitCallback.onCancelExit();
                                            ret = 1;
                                        }
                                    }
                                    return ret;
                                }
                            });
                    Method quitGame = adSdkManagerClass.getMethod("quitGame",Activity.class, String.class ,quitCallbackClass);
                    quitGame.invoke(adSdkManager, activity,"1", listener);
                    Log.e("MobilePayer", "load qualatec ad exit");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Does something only for the four ids, and calls BaiduPayer's method of the same name by
     * reflection, just as onDestroy does.
     */
    public static void stopSuspenstionService(Activity activity){
        if((channelid.equals("25") || channelid.equals("35") || channelid.equals("89")||channelid.equals("102"))){
            try {
                Class<?> baiduPayerClass = Class.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
                Method stopSuspenstionService = baiduPayerClass.getMethod("stopSuspenstionService",Activity.class);
                stopSuspenstionService.invoke(baiduPayerClass, activity);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 支付查询
     *
     * @param activity
     * @param orderNumber
     * @param callback
     */
    public static void queryPayResult(Activity activity,String orderNumber,IPayResultCallback callback){
        // Every query goes through a new AliPayer, whatever method paid for the order.
        AliPayer aliPayer=new AliPayer();

        aliPayer.queryPayMessageRequest(activity, orderNumber, callback);

    }



    /**
     *   更多音乐
     *
     * @return 是否开启更多音乐
     */
    public static boolean isCmccMusicEnabled(){
        // Returns exactly what CMPayer reports.
        boolean t=false;
        if(CMPayer.isCmccMusicEnabled()){
            t=true;
        }
        return t;
    }

    /**
     *   跳转并初始化CMCC（中国移动）是否可以拉取更多游戏
     * @param context
     */
    public static void cmccViewMoreGames(Context context){
        // Calls CMPayer directly whatever the channel, while viewMoreGames picks the back end by
        // channel id.
        CMPayer.cmccViewMoreGames(context);
    }

    /**
     *   拉取更多游戏
     * @param context
     */
    public static void viewMoreGames(Context context){
        // Channel 12 uses CMPayer, 14 and 500 use CTPayer, and the four ids and all others do
        // nothing; viewMoreGameststate reports true for exactly 12, 14 and 500.
        if(channelid.equals("25") || channelid.equals("35") || channelid.equals("89")||channelid.equals("102")){
        } else if (channelid.equals("12")) {
            CMPayer.cmccViewMoreGames(context);
        }
        else if (channelid.equals("14") || channelid.equals("500")) {
            CTPayer.ctccViewMoreGames(context);
        }
    }



    /**
     * 获取商品目录
     *
     * @return 返回商品目录的json串
     */
    public static String loadCatalog() {
        // Returns null until PaySettings has finished initialising or if a put fails. Otherwise
        // each goods item in config order becomes one object with goodsId, goodsName and price,
        // e.g. two goods give a two-element array and an empty list gives "[]".
        if(!PaySettings.getInstance().isEndInit()){
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        List<Goods> goodsList = PaySettings.getInstance().getTwPayConfig().getGoodses();
        try {
            for(int i=0;i<goodsList.size();i++){
                jsonObject = new JSONObject();
                jsonObject.put("goodsId", goodsList.get(i).getGoodsId());
                jsonObject.put("goodsName", goodsList.get(i).getGoodsName());
                jsonObject.put("price", goodsList.get(i).getPrice());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            System.out.println(e.toString());
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * 获取商品信息
     *
     * @param goodsId 商品id
     * @return 返回商品的json串
     */
    public static String getGoodsFromGoodsId(String goodsId) {
        // Returns null before initialisation or for an unknown id; otherwise PayHelper.getGood is
        // called again for each of the three fields, so all three come from repeated lookups of
        // the same id.
        if(!PaySettings.getInstance().isEndInit()){
            return null;
        }else if(PayHelper.getGood(goodsId) == null){
            return null;
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("goodsId", PayHelper.getGood(goodsId).getGoodsId());
                jsonObject.put("goodsName", PayHelper.getGood(goodsId).getGoodsName());
                jsonObject.put("price", PayHelper.getGood(goodsId).getPrice());
            } catch (JSONException e) {
                return null;
            }
            return jsonObject.toString();
        }
    }

    /**
     * 获取运营商代码
     *
     * @param activity 上下文
     * @return 运营商代码
     */
    public static String getOperatorCode(Activity activity) {
        // Maps the raw code to one of three fixed names; any other code, including a null one,
        // returns null.
        String OperatorCode = DeviceUtil.getOperatorCode(activity);
        String operatorname = null;
        if(ICCID.OPERATOR.CHINAMOBILE.getCode().equals(OperatorCode))
            operatorname = "CHINAMOBILE";
        else if(ICCID.OPERATOR.CHINAUNICOM.getCode().equals(OperatorCode))
            operatorname = "CHINAUNICOM";
        else if(ICCID.OPERATOR.CHINATELECOM.getCode().equals(OperatorCode))
            operatorname = "CHINATELECOM";
        return operatorname;
    }

    /**
     * 获取渠道码
     * @return 返回当前渠道码
     */
    public static String getChannelId(){
        // Null until init has run.
        return channelid;
    }

    public static void onResume(Activity activity) {

    }

    public static void onPause(Activity activity) {


    }


    public static void onStop(Activity activity) {


        if(channelid.equals("50")){

        }
    }


    /**
     * For the four ids this stops the service the same way stopSuspenstionService does; every
     * other channel does nothing.
     */
    public static void onDestroy(Activity activity) {

        if(channelid.equals("25") || channelid.equals("35") || channelid.equals("89")||channelid.equals("102")){
            try {
                Class<?> baiduPayerClass = Class.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
                Method stopSuspenstionService = baiduPayerClass.getMethod("stopSuspenstionService",Activity.class);
                stopSuspenstionService.invoke(baiduPayerClass, activity);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if(channelid.equals("50")){

        }

    }

    public static void onRestart(Activity activity) {
        if(channelid.equals("50")){

        }
    }

    public static void onNewIntent(Intent intent) {
        if(channelid.equals("50")){

        }

    }

    /**
     *      是否拉去更多游戏
     * @return 当前渠道是否支持更多游戏
     */
    public static boolean viewMoreGameststate(){
        // True only for channels 12, 14 and 500, the ones for which viewMoreGames calls a back
        // end.
        boolean t=false;
        if(channelid.equals("12")||channelid.equals("14")||channelid.equals("500")){
            t=true;
        }
        return t;
    }

}
