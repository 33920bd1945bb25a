package com.bridetra.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.item.GameDownloadInfo;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DKStartDownloadActivityTest {

    private final GameDownloadInfo game = new GameDownloadInfo("g1", "Star Rally", "star-rally.apk",
            "http://sdk.example/games/star-rally.apk", "com.example.starrally", "4", 3);
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkFacadeImpl.getInstance().setAppContext(app);
    }

    private DKStartDownloadActivity clickDownload() {
        Intent intent = new Intent(app, DKStartDownloadActivity.class).putExtra("intent_data_dk_down_load_game_data", game);
        DKStartDownloadActivity activity = Robolectric.buildActivity(DKStartDownloadActivity.class, intent).setup().get();
        activity.findViewById(activity.getResources().getIdentifier("nomalDownloadbtn", "id", app.getPackageName())).performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void downloadsTheGameAndRemembersTheDownload() {
        clickDownload();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = Prefs.getInstance(app).getDownloadId("com.example.starrally");
        assertEquals(game.getApkUrl(), shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
    }

    @Test
    public void aDownloadedApkIsInstalledAndAnInstalledGameOnlyToldAbout() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), DateUtil.downloadDir + "/star-rally.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[4]);
        }
        DKStartDownloadActivity activity = clickDownload();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.starrally";
        installed.versionCode = 3;
        shadowOf(app.getPackageManager()).installPackage(installed);
        clickDownload();
        assertEquals("游戏已安装", ShadowToast.getTextOfLatestToast());
    }
}
