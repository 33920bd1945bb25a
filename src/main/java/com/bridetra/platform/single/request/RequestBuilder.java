/*
 * Assembles the JSON request bodies, as strings, that the SDK sends to its server, and
 * OrderRequestBuilder holds one shared instance of it. The static initialize(Context) should run
 * first, because it caches the context and the app version, package and screen values that
 * buildCommonParams reads. Most builders start from buildCommonParams, which gathers device,
 * network and settings fields, then add a "tag" and their own fields. That tag is the same number
 * ResponseDispatcher switches on to parse the reply. The function_code builders skip the common
 * fields and build a small standalone object. Every builder catches the exceptions it names,
 * prints them and returns null in that case.
 */
package com.bridetra.platform.single.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.android.bba.common.util.CommonParam;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.DeviceIdUtils;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PhoneInfoUtil;
import com.bridetra.platform.single.util.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All cached values are static and so shared by every instance, which means one initialize call
 * serves every builder; the only per-instance state is the logger.
 */
public final class RequestBuilder {

    /**
     * Set by initialize(Context), used by the request builders
     */
    private static Context appContext;
    /**
     * These four start as empty strings and are sent that way in every common payload until
     * initialize has run.
     */
    private static String gameVersion = "";
    private static String gameVersionCode = "";
    private static String packageName = "";
    private static String screenSize = "";

    /**
     * Only some builders write to this logger: the JSONException handlers, the warn in
     * buildOrderChannelRequest and the debug line in buildScreenOrientationRequest.
     */
    private Logger logger = Logger
            .getLogger(RequestBuilder.class.getName());

    /**
     * Sets the static values used by the request builders
     *
     * @param context Context to set app level context
     */
    public static void initialize(Context context) {
        // Each call overwrites all five statics, so the last caller's context wins. The stored
        // context is later used for the location, CUID, Prefs, device-id and PackageManager
        // lookups, and holding it statically keeps it reachable while the class is loaded.
        appContext = context;
        gameVersion = PhoneInfoUtil.getVersionName(context);
        gameVersionCode = PhoneInfoUtil.getVersionCode(context);
        packageName = context.getPackageName();
        screenSize = PhoneInfoUtil.getScreenSize(context);
    }

    /**
     * Builds a fresh JSONObject on every call, so callers can add or overwrite keys without
     * affecting other requests. Most values are read at call time: network type, IMEI and device
     * id from SdkFacadeImpl's valid context, the settings constants, and location, CUID and push
     * ids through appContext. Only the version, package and screen fields come from initialize's
     * cache. A JSONException from put propagates to the calling builder.
     */
    private JSONObject buildCommonParams() throws JSONException {
        String connectType = NetworkUtil.getConnectType();
        // IMEI and udid go through SdkFacadeImpl's context rather than appContext, so these two
        // fields depend on the facade being ready, not on initialize.
        String imei = PhoneInfoUtil.getImei(
                SdkFacadeImpl.getInstance().getValidContext());
        String udid = DeviceIdUtils.getDeviceId(
                SdkFacadeImpl.getInstance().getValidContext());

        String appid = DKSingleSDKSettings.SDK_APPID;
        String appkey = DKSingleSDKSettings.SDK_APPKEY;
        String appsecret = DKSingleSDKSettings.SDK_APPSECRET;

        JSONObject commParams = new JSONObject();
        commParams.put("gameversion", gameVersion);
        commParams.put("px_version", "1.0.0");
        commParams.put("gameversioncode", gameVersionCode);
        commParams.put("gamepackagename", packageName);
        // "version" is fixed here; buildOperatorCheckRequest later replaces it with "2.0.0",
        // because JSONObject.put overwrites an existing key.
        commParams.put("version", "1.4.2");
        commParams.put("ua", DKSingleSDKSettings.PHONE_UA);
        commParams.put("os", "android");
        commParams.put("connecttype", connectType);
        commParams.put("screenwh", screenSize);
        // The trailing comma is always appended. The pay builders may overwrite this key with the
        // channel id, a comma and their extra value: with channel id X and extra Y the server sees
        // "X," by default and "X,Y" after the override.
        commParams.put("channel",
                DKSingleSDKSettings.SDK_CHANNELID + ",");
        commParams.put("imei", imei);
        commParams.put("udid", udid);
        commParams.put("appid", appid);
        commParams.put("appkey", appkey);
        commParams.put("app_secret", appsecret);
        // With org.json, put with a null value removes the key instead of storing JSON null, so if
        // the location, CUID or either Prefs lookup returns null, that field is left out of the
        // body.
        commParams.put("location", PhoneInfoUtil.getLocation(appContext));
        // push id
        commParams.put("bdcuid", CommonParam.getCUID(appContext));
        // Push ids are read from Prefs on every call, so a value written there later shows up in
        // the next request built.
        commParams.put("bdpushid",
                Prefs.getInstance(appContext).getString("push_user_id"));
        commParams.put("bdchannelid",
                Prefs.getInstance(appContext).getString("push_channel_id"));

        return commParams;
    }

    /**
     * 获取用户安装的应用列表
     */
    private List<String> getUserPackageNames() {
        /**
         * 获取到所有的应用列表
         */
        PackageManager manager = appContext.getPackageManager();
        // Lists every installed package, then keeps only those whose ApplicationInfo lacks
        // FLAG_SYSTEM, in the order PackageManager returns them. Updated system apps keep that
        // flag and are excluded too. If initialize has not run, appContext is null and this throws
        // NullPointerException; both callers catch Exception and return null then.
        List<PackageInfo> pkgs = manager
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);
        List<String> userpkgs = new ArrayList<String>();
        for (PackageInfo pkg : pkgs) {
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userpkgs.add(pkg.packageName);
            }
        }
        return userpkgs;
    }


    /**
     * 包数据
     */
    public String buildInitRequest() {
        // This is the bare common payload with tag "1". ResponseDispatcher has no case 1, so a
        // reply dispatched under that tag falls to parseDefaultResponse.
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Some builders put the tag as a string, as here, and others as an int, as in
            // buildWxPayRequest. The JSON therefore carries "tag":"1" in one case and "tag":149 in
            // the other.
            params.put("tag", "1");
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 抽奖
     */
    public String buildLotteryRequest(int lotteryId) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // For tag 52, lotteryId is added as a JSON number and the reply is parsed by
            // parseLotteryResponse.
            params.put("tag", "52");
            params.put("lottery_id", lotteryId);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 抽奖界面
     */
    public String buildLotteryPageRequest(int curPage, int pageCount, int lotteryId) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // For tag 53, page, pageCount and lotteryId are sent exactly as passed with no range
            // check, so zero or negative values reach the server unchanged.
            params.put("tag", "53");
            params.put("page", curPage);
            params.put("pageCount", pageCount);
            params.put("lottery_id", lotteryId);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 订单信息
     *
     * @param functionCode 功能码
     * @param data         订单信息
     */
    public String buildOrderRequest(int functionCode, DKOrderInfoData data) {
        String ret = null;
        try {
            // The function_code builders use no common params and no tag, so they never read
            // appContext and work before initialize. A null data throws NullPointerException at
            // its first getter, and the catch below turns that into a null result.
            JSONObject params = new JSONObject();
            params.put("function_code", functionCode);
            params.put("bd_order_id", data.getDkOrderId());
            params.put("bd_order_product_id", data.getDkOrderProductId());
            params.put("bd_order_price", data.getDkOrderPrice());
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 界面功能码发送
     *
     * @param functionCode 功能码
     * @param status       完成状态
     */
    public String buildOrderStatusRequest(int functionCode, String status) {
        String ret = null;
        try {
            JSONObject params = new JSONObject();
            // This has the same standalone shape as buildOrderRequest. A null status makes put
            // drop the key, leaving only function_code.
            params.put("function_code", functionCode);
            params.put("bd_order_status", status);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 虚拟道具
     *
     * @param functionCode 功能码
     * @param nonProps     虚拟道具
     */
    public String buildNonPropsRequest(int functionCode, ArrayList<String> nonProps) {
        String ret = null;
        try {
            JSONObject params = new JSONObject();
            params.put("function_code", functionCode);
            // A null list throws inside the try and yields null; an empty list gives
            // "bd_nonprops":[]. Element order is kept.
            JSONArray nonPropsArray = new JSONArray();
            for (int i = 0, size = nonProps.size(); i < size; i++) {
                nonPropsArray.put(nonProps.get(i));
            }
            params.put("bd_nonprops", nonPropsArray);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 手机号运营商
     */
    public String buildPhoneOperatorRequest(int tag, String... param) {
        String ret = null;
        try {
            // param must hold at least two strings: param[0] becomes "phone" and param[1]
            // "operator", and any further values are ignored. With fewer than two,
            // ArrayIndexOutOfBoundsException is caught and the method returns null. The tag comes
            // from the caller, for example 141 from buildPairRequest.
            JSONObject params = buildCommonParams();
            params.put("tag", tag);
            params.put("phone", param[0]);
            params.put("operator", param[1]);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * tag 149
     */
    public String buildWxPayRequest(String wxPayInfo) {
        String ret = null;
        try {
            // Only JSONException is caught here, so a runtime exception from buildCommonParams
            // reaches the caller instead of producing null. Tag 149 replies go to
            // parseWxPayResponse.
            JSONObject params = buildCommonParams();
            params.put("wxPayInfo", wxPayInfo);
            params.put("tag", 149);
            ret = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * tag 145
     */
    public String buildOperatorCheckRequest(String phoneNumber, int checkId) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // The common "1.4.2" is replaced for this request only, because each call gets its own
            // object. The phoneNumber argument is sent under the key "operator", and the reply is
            // parsed by parseOperatorCheckResponse.
            params.put("version", "2.0.0");
            params.put("tag", 145);
            params.put("operator", phoneNumber);
            params.put("checkId", checkId);
            ret = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * 卡密支付
     */
    public String buildCardPayRequest(String orderId, int exChannel,
                                      int gateWayType, String payNum, String cardNum, String cardPwd,
                                      int cardType, String itemId) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 5 replies go to parseCardPayResponse. Card number and password are put as given,
            // extension and merchant_id are always empty strings, and paychannel is a fixed
            // literal.
            params.put("tag", 5);
            params.put("orderid", orderId);
            params.put("ex_channel", exChannel);
            params.put("gateway_type", gateWayType);
            params.put("pay_num", payNum);
            params.put("card_num", cardNum);
            params.put("card_pwd", cardPwd);
            params.put("card_type", cardType);
            params.put("extension", "");
            params.put("paychannel", "yeepay");
            params.put("merchant_id", "");
            params.put("itemid", itemId);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 订单支付通道
     */
    public String buildOrderChannelRequest(String orderId,
                                           DKOrderPayChannelData orderChannel) {
        String ret = null;
        String or_channel = "";
        // Enum constants are compared by identity. Only the two listed channels map to the fixed
        // literal; any other value, including null, leaves or_channel as "".
        if (orderChannel == DKOrderPayChannelData.DK_ORDER_CHANNEL_YEEPAY
                || orderChannel == DKOrderPayChannelData.DK_ORDER_CHANNEL_GAMECARD) {
            or_channel = "yeepay";
        }
        try {
            JSONObject params = buildCommonParams();
            params.put("tag", "4");
            params.put("orderid", orderId);
            params.put("or_channel", or_channel);
            ret = params.toString();
        } catch (Exception e1) {
            // This is the only builder that both logs the message at warn level and prints the
            // stack trace.
            logger.warn(e1.getMessage());
            e1.printStackTrace();
        }
        return ret;
    }

    /**
     * 两码合一
     */
    public String buildPairRequest(String phone2, String phone2Name) {
        // This reuses the phone/operator builder with tag 141, so phone2 is sent as "phone" and
        // phone2Name as "operator". The reply is handled by parsePairResponse.
        return buildPhoneOperatorRequest(141, phone2, phone2Name);
    }

    /**
     * 计费点
     */
    public String buildPhoneMoneyRequest(String phone, String phoneName,
                                         String productId) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 43 has no dispatcher case, so its reply falls to parseDefaultResponse. productId
            // is sent under the key "money".
            params.put("tag", "43");
            params.put("phone", phone);
            params.put("operator", phoneName);
            params.put("money", productId);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 统计数据
     */
    public String buildStatisticsRequest(String sId, String sValue,
                                         String sDesc, int statType) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 101 replies go to parseStatisticsResponse. statType is a JSON number, and any of
            // the three strings that is null is dropped by put.
            params.put("tag", "101");
            params.put("statistics_id", sId);
            params.put("statistics_value", sValue);
            params.put("statistics_desc", sDesc);
            params.put("stat_type", statType);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * 回调成功订单支付
     */
    public String buildPayRequest(String payChannel, String orderId,
                                  String amount, String itemId, String merchantId,
                                  String respTxt, String extra) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 3 is shared by buildPayRequest, buildPayChannelRequest and
            // buildPayCancelRequest. They differ by their fields: orderstatus is "0" here, "5" in
            // the cancel builder and absent in the channel builder. All their replies go through
            // parsePayResponse.
            params.put("tag", "3");
            params.put("paychannel", payChannel);
            params.put("merchantid", merchantId);
            params.put("orderid", orderId);
            params.put("itemid", itemId);
            // 成功订单消费状态为0
            params.put("orderstatus", "0");
            // Only a non-null, non-empty extra replaces the common "channel" value; null or ""
            // keeps the channel id followed by a lone comma.
            if (extra != null && !"".equals(extra)) {
                params.put("channel", DKSingleSDKSettings.SDK_CHANNELID
                        + "," + extra);
            }
            paramString = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramString;
    }

    /**
     * 构建新的支付通道请求
     *
     * @param payChannel 支付通道
     * @param orderId    订单Id
     * @param merchantId 商户Id
     * @param productId  产品Id
     * @param amount     商品价格
     */
    public String buildPayChannelRequest(String payChannel, String orderId,
                                         String merchantId, String version, String productId,
                                         String amount, String paychannel, String extra) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            params.put("tag", "3");
            params.put("paychannel", payChannel);
            params.put("merchantid", merchantId);
            params.put("orderid", orderId);
            params.put("itemid", productId);
            // The channel override rule is the same as in buildPayRequest, but this variant sends
            // no orderstatus key.
            if (extra != null && !"".equals(extra)) {
                params.put("channel", DKSingleSDKSettings.SDK_CHANNELID
                        + "," + extra);
            }
            paramString = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramString;
    }


    // 请求接口 138 绑定支付

    public String buildBindPayRequest(String token, String amount,
                                      String cporderid, String verifycode, String bankname,
                                      String lastnumber, String paydesc, String payType, int checkId) {
        String paramString = null;
        try {
            // Tag 138 catches only JSONException, so a runtime exception from a lookup reaches the
            // caller. Here "deviceid" comes from appContext, while the common "udid" came through
            // SdkFacadeImpl's context. Replies for 136, 137 and 138 share parseBindPayResponse.
            JSONObject params = buildCommonParams();
            params.put("tag", 138);
            params.put("deviceid", DeviceIdUtils.getDeviceId(appContext));
            params.put("bindid", token);
            params.put("payamount", amount);
            params.put("cporderid", cporderid);
            params.put("verifycode", verifycode);
            params.put("bankname", bankname);
            params.put("lastnumber", lastnumber);
            params.put("paydesc", paydesc);
            params.put("payType", payType);
            params.put("cardType", checkId);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

    // 请求接口 136 银行卡资料提交注册

    public String buildCardBindRequest(String cardnumber, String validdate,
                                       String cvv2, String bindphone, String payamount, String cporderid,
                                       String verifycode, String paydesc, String bankname) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 136 adds the deviceid from appContext plus the given card and order fields.
            params.put("tag", 136);
            params.put("deviceid", DeviceIdUtils.getDeviceId(appContext));
            params.put("verifycode", verifycode);
            params.put("cardnumber", cardnumber);
            params.put("validdate", validdate);
            params.put("cvv2", cvv2);
            params.put("bindphone", bindphone);
            params.put("cporderid", cporderid);
            params.put("payamount", payamount);
            params.put("paydesc", paydesc);
            params.put("bankname", bankname);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }

        return paramString;
    }

    // 请求接口 137 互通账户资料提交注册

    public String buildAccountBindRequest(String accountname,
                                          String bankcardnum, String certid, String phone,
                                          String password, String payamount, String cporderid,
                                          String verifycode, String paydesc, String banktype) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 137 uses the same response parser as tags 136 and 138.
            params.put("tag", 137);
            params.put("deviceid", DeviceIdUtils.getDeviceId(appContext));
            params.put("verifycode", verifycode);
            params.put("cardnumber", bankcardnum);
            params.put("username", accountname);
            params.put("idnumber", certid);
            params.put("bindphone", phone);
            params.put("password", password);
            params.put("cporderid", cporderid);
            params.put("payamount", payamount);
            params.put("paydesc", paydesc);
            params.put("bankname", banktype);

            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }

        return paramString;
    }


    /**
     * 推荐游戏列表
     */
    public String buildPackageListRequest(int... param) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // For tag 46, the three paging values are added only when at least three ints are
            // passed: (2, 1, 20) gives moretype 2, page 1 and datacount 20, while one or two
            // values add none. Calling with no arguments passes an empty array, not null. The
            // non-system package names are always attached as a JSON array.
            params.put("tag", "46");
            if (param != null && param.length > 2) {
                params.put("moretype", param[0]);
                params.put("page", param[1]);
                params.put("datacount", param[2]);
            }
            params.put("packageName_list", new JSONArray(getUserPackageNames()));
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 添加桌面快捷方式的游戏列表
     */
    public String buildAppListRequest() {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 45 carries only the common fields here. buildScreenOrientationRequest uses the
            // same tag with more fields, and both replies go to parseAppListResponse.
            params.put("tag", "45");
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 界面功能码发送
     *
     * @param functionCode 功能码
     */
    public String buildFunctionCodeRequest(int functionCode) {
        String ret = null;
        try {
            // Like buildOrderRequest, this sends only function_code and no common fields.
            JSONObject params = new JSONObject();
            params.put("function_code", functionCode);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * 订单详情
     *
     * @param functionStatusCode 功能码
     * @param data               订单信息
     */
    public String buildOrderDetailRequest(int functionStatusCode,
                                          DKOrderInfoData data) {
        String ret = null;
        try {
            JSONObject params = new JSONObject();
            // This uses the key "function_status_code", not "function_code". With null data only
            // that key is sent; otherwise the five order fields are added.
            params.put("function_status_code", functionStatusCode);
            if (data != null) {
                params.put("bd_order_id", data.getDkOrderId());
                params.put("bd_order_product_id", data.getDkOrderProductId());
                params.put("bd_order_price", data.getDkOrderPrice());
                params.put("bd_order_status", data.getDkOrderStatus());
                params.put("bd_order_pay_channel", data.getDkOrderPayChannel());
            }
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 把当前登陆的运营商上传至服务器
     */
    public String buildOperatorRequest(String operator) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag "8" is also used by buildGameRequest; replies for both go to
            // parseOperatorResponse.
            params.put("tag", "8");
            params.put("operator", operator);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 133设备绑卡解绑卡

    public String buildDeviceBindPayRequest(String token, String cporderid) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 133 replies go to parseDeviceBindPayResponse. deviceid is read through
            // appContext.
            params.put("tag", 133);
            params.put("deviceid", DeviceIdUtils.getDeviceId(appContext));
            params.put("bindid", token);
            params.put("payType", cporderid);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

    /**
     * 分享获得免流量游戏地址
     */
    public String buildAwardRequest(String phone, String itemId,
                                    String checkId) {

        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 48 replies go to parseAwardResponse. The checkId string is sent as "verifycode".
            params.put("tag", "48");
            params.put("phone", phone);
            params.put("awarditem_code", itemId);
            params.put("verifycode", checkId);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 回调失败订单通用支付
     */
    public String buildPayCancelRequest(String payChannel, String orderId,
                                        String amount, String itemId, String merchantId,
                                        String respTxt, String extra) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 3 with orderstatus "5" marks a failed order, as opposed to "0" in
            // buildPayRequest. merchantid is always the empty literal here.
            params.put("tag", "3");
            params.put("paychannel", payChannel);
            params.put("merchantid", "");
            params.put("orderid", orderId);
            params.put("itemid", itemId);
            // 失败订单消费状态为5
            params.put("orderstatus", "5");
            if (extra != null && !"".equals(extra)) {
                params.put("channel", DKSingleSDKSettings.SDK_CHANNELID
                        + "," + extra);
            }
            paramString = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramString;
    }

    /**
     * 添加桌面快捷方式的游戏列表
     */
    public String buildScreenOrientationRequest() {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // SCREEN_ORIENT equal to 1 sends 1; any other value, such as 0 or 2, sends 0.
            params.put("screen_orientation",
                    DKSingleSDKSettings.SCREEN_ORIENT == 1 ? 1
                            : 0);
            // If appContext is null, getUserPackageNames throws, the catch below swallows the
            // exception and the method returns null.
            params.put("packageName_list", new JSONArray(getUserPackageNames()));
            // This shares tag 45 with buildAppListRequest. Putting the tag last changes nothing,
            // because keys are unique.
            params.put("tag", "45");
            ret = params.toString();
            logger.debug("tag 45 request arguments built");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String buildTagRequest(int tag) {

        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Any caller-chosen tag is accepted and sent as a JSON number. The reply is parsed by
            // whatever ResponseDispatcher maps that tag to, or by parseDefaultResponse if it has
            // no case.
            params.put("tag", tag);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

    public String buildGameRequest(String phone) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag "8" is shared with buildOperatorRequest, so the reply goes through
            // parseOperatorResponse. The argument is sent under "game_id".
            params.put("tag", "8");
            params.put("game_id", phone);
            paramString = params.toString();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return paramString;
    }

    /**
     * tag 47
     */
    public String buildTag47Request() {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Tags 47 and 51 both send only the common fields and share parseMonitorResponse.
            params.put("tag", "47");
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String buildCheckStatusRequest(int checkId) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tags 146, 147 and 148 each add only checkId on top of the common fields; this
            // tag-147 reply goes to parseCheckStatusResponse.
            params.put("tag", 147);
            params.put("checkId", checkId);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

    /**
     * 上报手机号码
     */
    public String buildPhoneRequest(String operator) {
        String ret = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 50 has no dispatcher case, so its reply gets default parsing. The argument is
            // sent as "phone".
            params.put("tag", "50");
            params.put("phone", operator);
            ret = params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

	/**
	 * tag 51
	 */
	public String buildTag51Request() {
		String ret = null;
		try {
			JSONObject params = buildCommonParams();
			// Tag 51 uses the same response parser as tag 47.
			params.put("tag", "51");
			ret = params.toString();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return ret;
	}

    public String buildCheckInfoRequest(int checkId) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 146 replies go to parseCheckInfoResponse.
            params.put("tag", 146);
            params.put("checkId", checkId);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

    public String buildDeviceCancelRequest(String sCpOrderId) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 139 has no dispatcher case, so its reply uses parseDefaultResponse.
            params.put("tag", 139);
            params.put("deviceid", DeviceIdUtils.getDeviceId(appContext));
            params.put("cporderid", sCpOrderId);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

	/**
	 * tag 54 绑卡
	 */
	public String buildTag54Request() {
		String ret = null;
		try {
			JSONObject params = buildCommonParams();
			// Tag 54 replies go to parseBindCardResponse.
			params.put("tag", "54");
			ret = params.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

    public String buildCheckResultRequest(int checkId) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 148 replies go to parseCheckResultResponse.
            params.put("tag", 148);
            params.put("checkId", checkId);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

    // 请求接口 134 获取绑定卡信息

    public String buildDeviceCardRequest(String token) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // For tag 134 the token is sent as "cardnumber"; replies go to
            // parseDeviceCardResponse.
            params.put("tag", 134);
            params.put("deviceid", DeviceIdUtils.getDeviceId(appContext));
            params.put("cardnumber", token);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

    // 请求接口 135 获取绑定卡列表

    public String buildDeviceRequest() {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // Tag 135 adds only deviceid to the common fields; replies go to
            // parseDeviceCardListResponse.
            params.put("tag", 135);
            params.put("deviceid", DeviceIdUtils.getDeviceId(appContext));
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }

    // 请求接口 131 订单信息接口

    public String buildCpOrderRequest(String token) {
        String paramString = null;
        try {
            JSONObject params = buildCommonParams();
            // For tag 131 the token is sent as "cporderid"; replies go to parseCpOrderResponse.
            params.put("tag", 131);
            params.put("cporderid", token);
            paramString = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return paramString;
    }


}
