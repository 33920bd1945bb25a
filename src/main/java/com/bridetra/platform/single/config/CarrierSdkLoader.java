/*
 * Asks the server, with request id 144, which carrier billing SDKs this device may use. It stores
 * each answer in Prefs and starts each SDK the server allows, but only if its config data was
 * given to this loader. Callers set identity, SDK data and callback on the singleton before init.
 * The response handler reads all of them later, on the network callback. If the request fails, it
 * still starts every SDK that has data and then reports completion, so the callback fires on
 * success and on failure alike.
 */
package com.bridetra.platform.single.config;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.callback.CompleteCallback;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.NetCallback.NetResult;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.SupportResponse;
import com.bridetra.platform.single.payment.channel.GbSdkInitializer;
import com.bridetra.platform.single.payment.channel.MmSdkInitializer;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.DeviceIdUtils;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.Prefs;

/**
 * 初始化移动sdk
 */
public class CarrierSdkLoader implements NetCallback, Initializer {

    private Logger logger = Logger.getLogger(MobilePayChannelManager.class.getSimpleName());
    private Context context = null;

    /**
     * Lazily created in getInstance, so all callers share the identity, data and callback set on
     * it.
     */
    private static CarrierSdkLoader instance;
    private CompleteCallback callback;
    /**
     * Sent as the request body values in init; both are null until setIdentity is called, so
     * setIdentity must come before init.
     */
    private String phone, operator;
    /**
     * When either data field is null, that SDK is never started and its support flag is stored as
     * 0, whatever the server answers.
     */
    private DKCMGBData gbData;
    private DKCMMMData mmData;
    private Prefs prefs;

    public static synchronized CarrierSdkLoader getInstance() {
        if (instance == null) {
            instance = new CarrierSdkLoader();
        }
        return instance;
    }

    private CarrierSdkLoader() {
    }

    @Override
    public void init(Context context) {
        // Kept for the device id lookup and SDK start after the response. initGBSDK casts it to
        // Activity, so it must be an Activity whenever gb data is set.
        this.context = context;
        this.prefs = Prefs.getInstance(context);
        String requestUrl = "http://api.example/standalone/queryGbAndMmSupport";
        // The id 144 given to the builder and to HttpClient must match the tag checked in
        // onNetError and onNetResponse, or the answer is ignored.
        String param = OrderRequestBuilder.getRequestBuilder()
                .buildPhoneOperatorRequest(
                        144,
                        new String[]{phone, operator});
        HttpClient.getInstance().request(requestUrl,
                144, param, this);
    }

    public void setCallback(CompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNetStatus(NetResult result, int requestId) {

    }

    @Override
    public void onNetError(int tag, int reason, int errorCode, String message) {
        // Other tags belong to other requests and are ignored here. callback is used without a
        // null check, so setCallback must be called before init.
        if (tag == 144) {
            retryInitOnFailure();
            callback.onComplete();//接口失败 回调出去 可能已经初始化了 所以走完成回调
        }
    }

    @Override
    public void onProgress(long progress, long total, int requestId) {

    }

    @Override
    public void onNetResponse(int tag,
                              NetResponse response, int requestId) {
        //移动支付判断初始化结果
        if (tag == 144) {
            SupportResponse supportResponse = (SupportResponse) response;

            // A missing body or a non-zero error code is handled like a network error: start what
            // has local data, then complete.
            if (supportResponse == null || response.getErrorCode() != 0) {
                retryInitOnFailure();
                callback.onComplete();
                return;
            }

            // The device id is part of each Prefs key that holds a server payload, so stored
            // payloads are per device.
            String deviceID = DeviceIdUtils.getDeviceId(context);
            int mmFlag = supportResponse.getMmFlag();
            if (mmData != null) {
                // Example: mmData set and flag 1 stores flag 1 and the payload, then starts the
                // SDK; mmData set and flag 0, or mmData null, stores flag 0 only.
                if (mmFlag == 1) {//0（默认）- 不支持；1 - 支持。
                    prefs.put("dk_flag_support_mm", 1);
                    prefs.put(DateUtil.makeKey(deviceID, "MM"),
                            supportResponse.getMmData());
                    initMM(mmData);
                } else {
                    prefs.put("dk_flag_support_mm", 0);
                }
            } else {
                prefs.put("dk_flag_support_mm", 0);
            }
            int gbFlag = supportResponse.getGbFlag();
            if (gbData != null) {
                if (gbFlag == 1) {//0（默认）- 不支持；1 - 支持。
                    prefs.put("dk_flag_support_gb_sdk", 1);
                    prefs.put(DateUtil.makeKey(deviceID, "gb_sdk"),
                            supportResponse.getGbData());
                    initGBSDK(gbData);
                } else {
                    prefs.put("dk_flag_support_gb_sdk", 0);
                }

            } else {
                prefs.put("dk_flag_support_gb_sdk", 0);
            }


            // Unlike the two above, this flag is not gated by local data and starts no SDK; only
            // Prefs entries are written.
            int ybkFlag = supportResponse.getYbkFlag();
            if (ybkFlag == 1) {//0（默认）- 不支持；1 - 支持。
                prefs.put("dk_flag_support_ybk_sdk", 1);
                prefs.put(DateUtil.makeKey(deviceID, "ybkcm"),
                        supportResponse.getGbData());
            } else {
                prefs.put("dk_flag_support_ybk_sdk", 0);

            }
            String billingSequence = supportResponse.getBillingSequence();
            prefs.putString("dk_sequence_of_mobile_billing", billingSequence);
            // Reached only after every flag and the billing sequence are stored, so the callback
            // can read them from Prefs.
            callback.onComplete();
        }
    }


    private void initGBSDK(DKCMGBData data) {
        logger.info("initGBSDK ");
        // A load failure is caught and printed, so the SDK init call below still runs after it.
        try {
            System.loadLibrary("megjb");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        GbSdkInitializer.getInstance((Activity) context).init(new String[]{data.getGameName(), data.getCpName(),
                            data.getCpServerNum()});
    }

    private void initMM(DKCMMMData data) {
        logger.info("initMM ");
        MmSdkInitializer.getInstance().init(context,data.getMMid(),data.getMMkey());
    }

    public void setGBData(DKCMGBData gbData) {
        this.gbData = gbData;
    }

    public void setMMData(DKCMMMData mmData) {
        this.mmData = mmData;
    }

    public void setIdentity(String phone, String operator) {
        this.phone = phone;
        this.operator = operator;
    }

    /**
     * Starts each SDK that has data without asking the server. Prefs flags are not touched, so
     * values from an earlier successful run stay in place.
     */
    public void retryInitOnFailure() {
        if (mmData != null) {
            logger.info("tag 144 request failure and china mobile mm is init");
            initMM(mmData);
        }
        if (gbData != null) {
            logger.info("tag 144 request failure and china mobile gameBase is init");
            initGBSDK(gbData);
        } else {
            logger.info("tag 144 request failure , china mobile mm and gameBase both nil~~~~~~~~~~");
        }
    }
}
