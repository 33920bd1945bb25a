package com.cydevan.skynest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.cydevan.fusion.App;
import com.unity3d.ads.android.UnityAds;

import host.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsSdkTest {

	private ActivityController<App> game;

	@Before
	public void setUp() {
		EngineAds.networks.clear();
		ReflectionHelpers.setStaticField(UnityAdsSdk.class, "m_sdkListener", null);
		ReflectionHelpers.setStaticField(VungleSdkAdapter.class, "m_globalListener", null);
		ReflectionHelpers.setStaticField(UnityAds.class, "activity", null);
		game = Robolectric.buildActivity(App.class).setup();
		Engine.reset();
	}

	private static void playServices() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Loads and shows the network's ad; the user closes it after watching for ms. */
	private static void watch(String network, int ms) {
		AdsSdkBase sdk = EngineAds.network(network);
		sdk.load(EngineAds.CONFIGS.get(network));
		shadowOf(Looper.getMainLooper()).idle();
		sdk.start();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		ad.cancel();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachNetworkGetsReadyShowsItsAdAndReportsHowItEnded() {
		playServices();
		watch("Unity", 5000);
		watch("Vungle", 1000);
		watch("MoPub", 0);
		assertEquals(Arrays.asList(
				"Unity.onAdReady(true)", "Unity.onAdShown()", "Unity.onAdHidden(COMPLETED)",
				"Vungle.onAdReady(true)", "Vungle.onAdShown()", "Vungle.onAdHidden(CANCELED)",
				"MoPub.onAdReady(true)", "MoPub.onAdShown()", "MoPub.onAdHidden(COMPLETED)"), Engine.calls);
	}

	@Test
	public void unitySkippedBeforeTheEndIsCanceled() {
		watch("Unity", 1000);
		assertEquals("Unity.onAdHidden(CANCELED)", Engine.calls.get(2));
		assertEquals(3, Engine.calls.size());
	}

	@Test
	public void vungleNeedsPlayServicesAndAnswersAStartWithoutAdAsCanceled() {
		AdsSdkBase sdk = EngineAds.network("Vungle");
		sdk.load(EngineAds.CONFIGS.get("Vungle"));
		shadowOf(Looper.getMainLooper()).idle();
		sdk.start();
		assertEquals(Arrays.asList("Vungle.onAdReady(false)", "Vungle.onAdHidden(CANCELED)"), Engine.calls);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void vungleWithoutAppIdIsNotReadyAndALaterLoadInitialisesIt() {
		playServices();
		AdsSdkBase sdk = EngineAds.network("Vungle");
		sdk.load("{}");
		sdk.load(EngineAds.CONFIGS.get("Vungle"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Vungle.onAdReady(false)", "Vungle.onAdReady(true)"), Engine.calls);
	}

	@Test
	public void unityAndMoPubAnswerAStartBeforeReadyAsCanceled() {
		EngineAds.network("Unity").start();
		EngineAds.network("MoPub").start();
		watch("MoPub", 0);
		EngineAds.network("MoPub").start();
		assertEquals(Arrays.asList("Unity.onAdHidden(CANCELED)", "MoPub.onAdHidden(CANCELED)",
				"MoPub.onAdReady(true)", "MoPub.onAdShown()", "MoPub.onAdHidden(COMPLETED)",
				"MoPub.onAdHidden(CANCELED)"), Engine.calls);
	}

	@Test
	public void vungleAdStillPlayingWhenTheGameResumesEndsCanceled() {
		playServices();
		AdsSdkBase sdk = EngineAds.network("Vungle");
		sdk.load(EngineAds.CONFIGS.get("Vungle"));
		shadowOf(Looper.getMainLooper()).idle();
		sdk.start();
		game.pause().stop().restart().resume();
		assertEquals("Vungle.onAdHidden(CANCELED)", Engine.calls.get(Engine.calls.size() - 1));
	}
}
