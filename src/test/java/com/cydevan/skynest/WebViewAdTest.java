package com.cydevan.skynest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevan.fusion.App;
import com.cydevan.fusion.Globals;

import host.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebViewAdTest {

	@Before
	public void setUp() {
		Robolectric.buildActivity(App.class).setup();
		Engine.reset();
	}

	private static void send(WebViewAd ad, String command) {
		EngineAds.mraid(ad, command);
		idle(0);
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void commandsOfTheAdPageReachTheListener() {
		WebViewAd ad = EngineAds.openHtmlAd("<p>ad</p>");
		assertTrue(shadowOf(ad.mainView).getLastLoadDataWithBaseURL().data.contains("window.mraid="));
		send(ad, "expand?url=http%3A%2F%2Fwww.company.example%2Fmore");
		assertEquals("http://www.company.example/more", shadowOf(ad.expandedView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, ad.expandedView.getVisibility());
		send(ad, "close");
		assertEquals(View.GONE, ad.expandedView.getVisibility());
		send(ad, "open?url=http%3A%2F%2Fwww.company.example%2Fgame");
		((WebViewAd$CydevanTrackingInterface) shadowOf(ad.mainView).getJavascriptInterface("cydevan"))
				.cydevanTrackEvent("click", "{}");
		assertEquals("javascript:" + WebViewAd.MRAID_JS_POST_TO_CALLBACK, shadowOf(ad.mainView).getLastLoadedUrl());
		send(ad, "close");
		assertNull(ad.webViewZone.getParent());
		assertEquals(Arrays.asList("Html.onViewVisible()", "Html.onUrlLoaded(true)", "Html.onViewExpanded()",
				"Html.onViewCollapsed()", "Html.onLinkClicked(http://www.company.example/game)", "Html.onCydevanTrackEvent(click, {})",
				"Html.onViewHidden()"), Engine.calls);
	}

	@Test
	public void theAdsVideoPlaysAndItsEndCallsTheAdBack() {
		WebViewAd ad = EngineAds.openHtmlAd("<p>ad</p>");
		send(ad, "playVideo?url=http%3A%2F%2Fvideo.example%2Ftrailer.mp4");
		VideoAdsUI ui = ad.videoPlayer.ui;
		assertEquals(Globals.getRootViewGroup(), ui.getParent());
		assertEquals("http://video.example/trailer.mp4", shadowOf(ui.videoView).getVideoURIString());
		assertTrue(ui.isSkipButtonShown());
		assertNull(ui.findViewWithTag("goto_btn"));
		EngineAds.playVideo(8000, 8000);
		assertNull(ui.getParent());
		assertEquals("javascript:window.mraid.internal.callbacks.videoComplete()",
				shadowOf(ad.mainView).getLastLoadedUrl());
	}

	@Test
	public void videoOverlayCountsDownToSkipShowsProgressAndLabel() {
		VideoPlayer player = EngineAds.openVideoAd("{\"userClosable\":true,\"minViewTimeSeconds\":3,\"showAdsLabel\":true}");
		VideoAdsUI ui = player.ui;
		assertEquals("Ad", ((TextView) ui.findViewWithTag("ads_label")).getText().toString());
		assertEquals("3", ((TextView) ui.findViewWithTag("skip_timer")).getText().toString());
		assertFalse(ui.isSkipButtonShown());
		EngineAds.playVideo(1000, 10000);
		idle(200);
		assertEquals("2", ((TextView) ui.findViewWithTag("skip_timer")).getText().toString());
		ui.performClick();
		assertEquals(View.VISIBLE, ui.progressToolbar.getVisibility());
		assertEquals("0:09", ((TextView) ui.findViewWithTag("progress_timer")).getText().toString());
		EngineAds.playVideo(3000, 10000);
		idle(1100);
		assertTrue(ui.isSkipButtonShown());
		assertNull(ui.findViewWithTag("skip_timer"));
		assertEquals(30, ((ProgressBar) ui.findViewWithTag("progress_bar")).getProgress());
		ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(ui.getParent());
		assertEquals(Arrays.asList("Video.finished()"), Engine.calls);
	}

	@Test
	public void videoThatIsNotClosableIgnoresBackAndEndsByItsLink() {
		VideoPlayer player = EngineAds.openVideoAd("{}");
		VideoAdsUI ui = player.ui;
		assertNull(ui.findViewWithTag("skip_timer"));
		assertNull(ui.findViewWithTag("ads_label"));
		ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Globals.getRootViewGroup(), ui.getParent());
		ui.findViewWithTag("goto_btn").performClick();
		assertNull(ui.getParent());
		assertEquals(Arrays.asList("Video.finished()"), Engine.calls);
	}
}
