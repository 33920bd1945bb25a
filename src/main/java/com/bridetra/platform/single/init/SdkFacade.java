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

    public void exit(Activity obj, IDKSDKCallBack obj1);

    /**
     * Implementations call the callback's onComplete once pre-initialisation is finished, whether
     * or not any carrier SDK was set up.
     */
    public void preInit(Activity obj, boolean flag, DKPlatformSettings.SdkMode sdkmode, DKCMMMData dkcmmmdata, DKCMGBData dkcmgbdata, CompleteCallback completecallback);

    public void onResume(Context context);

    public void uploadLocalData(Context context, IDKSDKCallBack iDKSDKCallBack);

    public void pay(Context paramContext, GamePropsInfo info, DKCMMdoData mDOData, DKCMMMData mmData, DKCMGBData gBData, DKCMYBKData yBKData, IDKSDKCallBack callBack);

    public void queryOrderStatus(Context paramContext, String paramString, int paramInt, IDKSDKCallBack paramIDKSDKCallBack);

    public void startDraw(IDKSDKCallBack paramIDKSDKCallBack);

    public void loadMetaData(Activity aActivity);

    public void pause(Activity aActivity,IDKSDKCallBack iDKSDKCallBack);

    public void onPause(Context paramContext);

    /**
     * True only when an activity has been recorded, the network is up and any known draw activity
     * is still open.
     */
    public boolean isReady();

    public void destroy();

    public void onCreate();

    /**
     * Needs a non-null activity and callback; otherwise the callback, if present, gets an error
     * string.
     */
    public void init(Activity aActivity,IDKSDKCallBack callBack);
}
