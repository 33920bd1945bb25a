package com.qualatec.securitypay.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.cydevan.angrybirds.dl.R;
import com.qualatec.securitypay.IUpdateCallback;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayer;
import com.qualatec.test.MainActivity;

import host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> results = new ArrayList<String>();
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Servers.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(InitPayService.class, service).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The installed app's version code and signer. */
	private PackageInfo installed(int versionCode) {
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.versionCode = versionCode;
		info.signatures = new Signature[] { new Signature("0a0b0c") };
		return info;
	}

	private IUpdateCallback recorder() {
		return (forced, code, current, latest, info) -> results.add(forced + " " + code + " " + current + " " + latest);
	}

	private AlertDialog askUpdate() {
		activity.findViewById(R.id.button7).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Lets the main looper run until a toast shows (the download runs on threads of its own). */
	private String awaitToast() throws InterruptedException {
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private File apk() {
		String name = app.getPackageName();
		return new File(app.getFilesDir(), name + "/" + name + ".3.apk");
	}

	@Test
	public void updateNowDownloadsTheNewVersionAndInstallsItWhenSignedLikeTheApp() throws Exception {
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = installed(2).signatures;
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk().getPath(), archive);
		AlertDialog dialog = askUpdate();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("installation is in process.", awaitToast());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk(), install.getData().toString());
		assertEquals(apk().length(), new File("target/resources.ap_").length());
	}

	@Test
	public void aDownloadNotSignedLikeTheAppIsDeletedAndNotInstalled() throws Exception {
		installed(2);
		askUpdate().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("installation is in process.", awaitToast());
		assertFalse(apk().exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void laterReports4AndEndsTheTestScreenOnlyWhenTheUpdateIsForced() throws Exception {
		installed(2);
		askUpdate().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("download is being canceled by user.", awaitToast());
		assertFalse(activity.isFinishing());
		// version 2, which 1 lacks, is a forced update
		installed(1);
		ShadowToast.reset();
		askUpdate().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("download is being canceled by user.", awaitToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theLatestVersionIsReportedWithoutADialog() {
		installed(3);
		MobilePayer.checkUpdate(activity, recorder(), 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[false 2 3 3]", results.toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aNetworkOfATypeNotAllowedOrNoNetworkIsReportedWithoutAsking() {
		// Robolectric's device is on mobile data, not on wifi
		MobilePayer.checkUpdate(activity, recorder(), 2);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		MobilePayer.checkUpdate(activity, recorder(), 3);
		shadowOf(Looper.getMainLooper()).idle();
		// (forced and latest are those of the last answer the app had)
		assertEquals(" 9 2 ", results.get(0).substring(results.get(0).indexOf(' '), results.get(0).lastIndexOf(' ') + 1));
		assertEquals(" 10 2 ", results.get(1).substring(results.get(1).indexOf(' '), results.get(1).lastIndexOf(' ') + 1));
		assertEquals(2, results.size());
	}
}
