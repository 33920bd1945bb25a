/*
 * Starts a game download and reports statistics for it. startDownload checks that the SDK has
 * finished setup, then either calls downloadGame directly or opens DKStartDownloadActivity.
 * checkDownLoad records the download type, reports a view event and tells the caller whether a new
 * download is needed. downloadGame later reports the download event for that same type and hands
 * the apk to DateUtil. gameData, downloadType, callback and downloadFlag live in the singleton, so
 * a setGameData call, and usually checkDownLoad, must come before the start calls.
 */
package com.bridetra.platform.single.config;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.GameDownloadInfo;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.net.status.NetworkStatus;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.statistics.LifecycleManager;
import com.bridetra.platform.single.suspend.SuspendDialog;
import com.bridetra.platform.single.ui.DKStartDownloadActivity;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.SdkConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动下载
 */

public class DownloadLauncher {

    /**
     * Set only by checkDownLoad and read by reportDownload and the activity intent; it keeps its
     * last value across downloads until checkDownLoad runs again.
     */
    private int downloadType;
    private GameDownloadInfo gameData = null;
    private DrawActivityInfo drawActivityInfo = null;
    private SuspendDialog callback;
    private Logger logger = Logger.getLogger(DownloadLauncher.class.getSimpleName());
    private static DownloadLauncher instance = null;
    /**
     * Static and reset to 1 on every getInstance call, so a flag from setGameDataWithFlag survives
     * only if no getInstance call happens before startDownload.
     */
    private static int downloadFlag = 1;
    private boolean isDialog;

    public static synchronized DownloadLauncher getInstance() {
        if (instance == null) {
            instance = new DownloadLauncher();
        }
        // Reset happens even when the instance already exists. Example:
        // getInstance().setGameDataWithFlag(d, g, true, 3) followed by a separate
        // getInstance().startDownload(c) sends flag 1, not 3.
        downloadFlag = 1;
        return instance;
    }

    public void startDownload(Context ct) {
        // Until the SDK flag is set, nothing is started and only a toast is shown.
        if (DKSingleSDKSettings.CROSSRECOMMEND_INIT_FINSIH) {

            drawActivityInfo = SdkFacadeImpl.getInstance().getDrawActivityInfo();
            // A direct download needs draw activity info, show type 0 and a Wifi connection. Any
            // other case, including null info, opens the download activity.
            if (drawActivityInfo != null && drawActivityInfo.getShowType() == 0 && (NetworkStatus.isWifi(ct))) {//非弹框展现 直接下载
                downloadGame(ct);
            } else {//弹框展现 才去启动下载界面
                startDownloadActivity(ct);
            }
        } else {
            Toast.makeText(ct, "初始化未完成，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    private void reportDownload(Context context, String mGameId) {
        logger.info("statisticDownLoad  gameid = " + mGameId + " mType = " + downloadType);
        // Each type sends a named event with a 1 or 2 value plus a numeric event code. A type not
        // listed here reports nothing, and the download still goes ahead.
        if (downloadType == SdkConfig.DOWNLOAD_TYPE_ADS_2) {
            LifecycleManager.getInstance().reportEvent("ads_download", mGameId, "", 2);
            LifecycleManager.getInstance().reportEvent(context, "10007", mGameId);
        } else if (downloadType == SdkConfig.DOWNLOAD_TYPE_ADS_1) {
            LifecycleManager.getInstance().reportEvent("ads_download", mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(context, "10007", mGameId);
        } else if (downloadType == SdkConfig.DOWNLOAD_TYPE_INNER_ADS) {
            LifecycleManager.getInstance().reportEvent("inads_download", mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(context, "10008", mGameId);
        } else if (downloadType == SdkConfig.DOWNLOAD_TYPE_NOTICE) {
            LifecycleManager.getInstance().reportEvent("notice_download", mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(context, "10009", mGameId);
        } else if (downloadType == SdkConfig.DOWNLOAD_TYPE_SINGLE_GAME_1) {
            LifecycleManager.getInstance().reportEvent("statistics_single_game_download", mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(context, "10004", mGameId);
        } else if (downloadType == SdkConfig.DOWNLOAD_TYPE_SINGLE_GAME_2) {
            LifecycleManager.getInstance().reportEvent("statistics_single_game_download", mGameId, "", 2);
            LifecycleManager.getInstance().reportEvent(context, "10004", mGameId);
        } else if (downloadType == SdkConfig.DOWNLOAD_TYPE_SUSPEND2) {
            LifecycleManager.getInstance().reportEvent("statistics_suspend2_download",mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(context, "10004", mGameId);
        } else if (downloadType == SdkConfig.DOWNLOAD_TYPE_BOUTIQUE) {
            LifecycleManager.getInstance().reportEvent("statistics_boutique_download",mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(context, "10004", mGameId);
        }
    }

    private void startDownloadActivity(Context mContext) {

        Intent intent = new Intent();
        // Needed because the context may not be an Activity, and Android requires this flag to
        // start an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, DKStartDownloadActivity.class);
        intent.putExtra("intent_data_dk_down_load_game_data", gameData);
        intent.putExtra("intent_data_dk_down_load_game_type", downloadType);
        intent.putExtra("intent_data_dk_down_load_game_flag", downloadFlag);
        mContext.startActivity(intent);
        // The suspend dialog that asked for the download is closed once the activity has been
        // launched.
        if (callback != null) {
            callback.dismiss();
        }
    }

    /**
     * Replaces the game data and dialog used by the next startDownload or downloadGame;
     * downloadFlag is left as it is.
     */
    public void setGameData(SuspendDialog callback, GameDownloadInfo data, boolean isDialog) {
        this.gameData = data;
        this.callback = callback;
        this.isDialog = isDialog;
        logger.info("setGameData mDLData = " + gameData + " mIsDialog = " + this.isDialog);
    }

    public void setGameDataWithFlag(SuspendDialog callback, GameDownloadInfo data, boolean isDialog, int flag) {
        this.gameData = data;
        this.callback = callback;
        this.isDialog = isDialog;
        downloadFlag = flag;
        logger.info("setGameData mDLData = " + gameData + " mIsDialog = " + this.isDialog);
    }

    /**
     * Returns true when the caller must not start a download: game already installed, apk already
     * on disk and installed, download still running, or no network. Returns false when a new
     * download should start. Example: not installed, file missing, network up, stored id 0 gives
     * false.
     */
    public boolean checkDownLoad(Context mContext, String mGameId, String mApkName, String filesize, String packageName, int versionCode, int type) {
        // 检测游戏是否已安装
        if (DateUtil.isGameInstalled(mContext, packageName, versionCode)) {
            Toast.makeText(mContext, ResourceUtil.getString(
                    mContext, "dk_txt_game_installed"), Toast.LENGTH_LONG).show();
            return true;
        }

        // Stored before the view event so that a later downloadGame reports the download under the
        // same type.
        downloadType = type;
        logger.info("checkDownLoad mType = " + downloadType);
        if (type == SdkConfig.DOWNLOAD_TYPE_ADS_2) {
            LifecycleManager.getInstance().reportEvent("ads_pv", mGameId, "", 2);
            LifecycleManager.getInstance().reportEvent(mContext,"10007", mGameId);
        } else if (type == SdkConfig.DOWNLOAD_TYPE_ADS_1) {
            LifecycleManager.getInstance().reportEvent("ads_pv", mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(mContext, "10007", mGameId);
        } else if (type == SdkConfig.DOWNLOAD_TYPE_INNER_ADS) {
            LifecycleManager.getInstance().reportEvent("inads_pv", mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(mContext, "10008", mGameId);
        } else if (type == SdkConfig.DOWNLOAD_TYPE_NOTICE) {
            LifecycleManager.getInstance().reportEvent("notice_pv", mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(mContext, "10009", mGameId);
        } else if (type == SdkConfig.DOWNLOAD_TYPE_SINGLE_GAME_1) {
            LifecycleManager.getInstance().reportEvent("agame_pv", mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(mContext, "10003", mGameId);
        } else if (type == SdkConfig.DOWNLOAD_TYPE_SINGLE_GAME_2) {
            LifecycleManager.getInstance().reportEvent("agame_pv", mGameId, "", 2);
            LifecycleManager.getInstance().reportEvent(mContext, "10003", mGameId);
        } else if (type == SdkConfig.DOWNLOAD_TYPE_SUSPEND2) {
            LifecycleManager.getInstance().reportEvent("statistics_suspend2_pv",mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(mContext, "10003", mGameId);
        } else if (type == SdkConfig.DOWNLOAD_TYPE_BOUTIQUE) {
            LifecycleManager.getInstance().reportEvent("statistics_boutique_pv",mGameId, "", 1);
            LifecycleManager.getInstance().reportEvent(mContext, "10003", mGameId);
        }

        Map<String, String> mResFormat = new HashMap<String, String>();
        mResFormat.put("game", mGameId);

        File file_path = Environment.getExternalStorageDirectory();// SDCARD路径
        File download_dir = new File(file_path.getAbsoluteFile() + "/"
                + DateUtil.downloadDir);
        File file_apk = new File(file_path.getAbsoluteFile() + "/"
                + DateUtil.downloadDir + "/" + mApkName);

        logger.info("checkDownLoad file_path = " + file_path + " file_apk = " + file_apk);
        // The size is parsed only when the file is inside the download directory and exists,
        // because && stops early. A non-numeric filesize then throws NumberFormatException.
        if (isInsideDir(download_dir, file_apk) && file_apk.exists()
                && file_apk.length() == Long.valueOf(filesize).longValue()) { // 如果已经存在安装包，直接安装游戏

            DateUtil.installApk(mContext, file_apk);

        } else {
            if (NetworkUtil.isNetworkAvailable()) {

                // A stored id of 0 means no download was ever saved for this package.
                long downloadid = Prefs.getInstance(mContext).getDownloadId(packageName);
                logger.info("checkDownLoad downloadId = " + downloadid);
                if (downloadid == 0) {//文件不存在，且id不存在 开始下载.
                    return false;
                } else {//文件不存在，但id存在 。
                    int status = DateUtil.getDownloadStatus(mContext, downloadid);
                    if (status == DownloadManager.STATUS_RUNNING) {//1.下载中 不做处理
                        Toast.makeText(mContext, ResourceUtil.getString(
                                mContext, "dk_txt_download_running"), Toast.LENGTH_LONG).show();
                        return true;
                    } else {//2.下载暂停 或者已下载成功文件已删除 开始下载.
                        return false;
                    }
                }

            } else {
                Toast.makeText(mContext,
                        ResourceUtil
                                .getString(mContext, "dk_payment_error_2003"),
                        Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return true;
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first. The separator is added
     * so that a sibling directory with the same prefix does not match. Example: dir /sdcard/dl and
     * file /sdcard/dl2/a.apk gives false. An apk name such as ../a.apk resolves outside dir, so no
     * install is tried. An IOException also gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * gameData must have been set through setGameData or setGameDataWithFlag, or the first getter
     * throws. If name, id or url is null, the method returns with no message.
     */
    public void downloadGame(Context context) {

        String mGameName = gameData.getGameName();
        String mGameId = gameData.getGameId();
        String mApkName = gameData.getApkName();
        String mApkUrl = gameData.getApkUrl();
        String packageName = gameData.getPackageName();

        if (mGameName != null && mGameId != null && mApkUrl != null) {
            if (NetworkUtil.isNetworkAvailable()) { // 检测网络

                long downloadid = Prefs.getInstance(context).getDownloadId(packageName);
                // Only a running download blocks a new one; a paused or failed entry is replaced
                // by the new request.
                if (downloadid != 0) {
                    int status = DateUtil.getDownloadStatus(context, downloadid);
                    if (DownloadManager.STATUS_RUNNING == status) {
                        Toast.makeText(context, ResourceUtil.getString(
                                context, "dk_txt_download_running"), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                //上报统计数据
                reportDownload(context, mGameId);

                //下载
                DateUtil.downloadApk(context, mGameName, mApkName, mApkUrl, packageName);
            } else {
                Toast.makeText(context, ResourceUtil.getString(
                        context, "dk_payment_error_2003"),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
