package com.qualatec.securitypay;

import android.app.Activity;

import com.qualatec.common.NoticeT;
import com.qualatec.securitypay.update.UpdateManager;

/**
 * The payment SDK's facade: the statics of MobilePayerImpl, and the update and notice calls.
 */
public class MobilePayer extends MobilePayerImpl {

    /**
     * 检查更新
     *
     * @param allowedNetworkTypes 1 mobile, 2 wifi (bits)
     */
    public static void checkUpdate(Activity activity, IUpdateCallback callback, int allowedNetworkTypes) {
        UpdateManager.getUpdateManager().checkAppUpdate(activity, callback, allowedNetworkTypes);
    }

    /**
     * 获取消息列表
     */
    public static String getNotice(Activity activity) {
        return NoticeT.getNotice(activity);
    }

    /**
     * 报名参加活动
     */
    public static boolean useActivity(Activity activity, String typeId) {
        return NoticeT.useActivity(activity, typeId);
    }
}
