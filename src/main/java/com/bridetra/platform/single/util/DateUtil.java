package com.bridetra.platform.single.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.bridetra.platform.single.init.SdkFacadeImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Dates, the SDK's file store (objects kept by Java serialization in folders of the app's files
 * directory) and the downloads of recommended games.
 */
public class DateUtil {

    /** Folders of the file store; init appends the app id to the first three. */
    public static String dataDir = "dksdk/data/";
    public static String recommendDir = "dksdk/recommend/";
    public static String cacheDir = "dksdk/cache/";
    public static String recommendFileName = "recommend_game_data";
    public static String logoStore = "dksdk/logo/";
    public static String logoKey = "logo_info";
    /** The banner's image (file "logo", fetched as the logo is). */
    public static String bannerStore = "dksdk/banner/";
    public static String counterStore = "dksdk/counter/";
    public static String counterKey = "download_install";
    /** Downloaded games go here, under the external storage. */
    public static String downloadDir = "dksdk/download";

    /** Now, in the pattern. */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** This month, as the pay records' times begin ("yyyy-MM"). */
    public static String currentMonth() {
        return format("yyyy-MM");
    }

    public static String getGameName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String today() {
        return format("yyyyMMdd");
    }

    public static String currentTimeString() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The key of a device's monthly limit for a pay channel. */
    public static String makeKey(String deviceId, String channel) {
        return deviceId + "_" + channel + "_" + format("yyyyMM");
    }

    public static File file(String dir, String name) {
        return new File(new File(SdkFacadeImpl.getInstance().getValidContext().getFilesDir(), dir), name);
    }

    public static Object load(String dir, String name) {
        File f = file(dir, name);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void save(String dir, String name, Object value) {
        File f = file(dir, name);
        f.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear(String dir, String name) {
        file(dir, name).delete();
    }

    /** Counts a download or install ("download_num" / "install_num") until game init reports them. */
    @SuppressWarnings("unchecked")
    public static void count(String name) {
        HashMap<String, Integer> counts = (HashMap<String, Integer>) load(counterStore, counterKey);
        if (counts == null) {
            counts = new HashMap<String, Integer>();
        }
        counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
        save(counterStore, counterKey, counts);
    }

    /** Fetches the logo image into the folder (file "logo") on a worker thread. */
    public static void fetchLogo(final String dir, final String url) {
        final File f = file(dir, "logo");
        new Thread(new Runnable() {
            public void run() {
                f.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(f)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "dk-logo").start();
    }

    public static boolean isGameInstalled(Context context, String packageName, int versionCode) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        count("install_num");
    }

    /** DownloadManager.STATUS_* of a download, -1 when unknown. */
    public static int getDownloadStatus(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor c = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        }
        return -1;
    }

    /** Downloads the game into downloadDir and remembers the download under its package. */
    public static void downloadApk(Context context, String gameName, String apkName, String url, String packageName) {
        File apk = new File(Environment.getExternalStorageDirectory(), downloadDir + "/" + apkName);
        apk.getParentFile().mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(gameName);
        request.setDestinationUri(Uri.fromFile(apk));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        Prefs.getInstance(context).put("dk_download_" + packageName, id);
        count("download_num");
    }
}
