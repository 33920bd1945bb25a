/*
 * Contract for the SDK's operations: startup, payment, local record upload, order queries, draws,
 * the pause and exit dialogs, and lifecycle hooks. SdkInitManager holds an instance and forwards
 * its public calls to it; SdkFacadeImpl implements it.
 */
package com.bridetra.platform.single.init;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.CompleteCallback;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.GamePropsInfo;

/**
 * sdk 的缩略
 */
public  interface SdkFacade {

    public void exit(Activity activity, IDKSDKCallBack callback);

    /**
     * The callback reports when carrier billing setup has finished, whether that happens at once
     * or later.
     */
    public void preInit(Activity activity, boolean landscape, DKPlatformSettings.SdkMode sdkMode, DKCMMMData mmData, DKCMGBData gbData, CompleteCallback callback);

    public void onResume(Context context);

    public void uploadLocalData(Context context, IDKSDKCallBack callback);

    public void pay(Context context, GamePropsInfo info, DKCMMdoData mdoData, DKCMMMData mmData, DKCMGBData gbData, DKCMYBKData ybkData, IDKSDKCallBack callback);

    public void queryOrderStatus(Context context, String orderId, int requestCode, IDKSDKCallBack callback);

    public void startDraw(IDKSDKCallBack callback);

    public void loadMetaData(Activity activity);

    public void pause(Activity activity,IDKSDKCallBack callback);

    public void onPause(Context context);

    public boolean isReady();

    public void destroy();

    /**
     * SdkInitManager's logo timer calls this after loadMetaData and preInit, so the state they set
     * is in place.
     */
    public void onCreate();

    public void init(Activity activity,IDKSDKCallBack callback);
}
