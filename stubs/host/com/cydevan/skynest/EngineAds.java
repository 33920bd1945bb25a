/*
 * Stand-in for the native engine's side of the ads (the engine made these calls through JNI; it is
 * not part of this project). It makes an ad network's adapter by name, sets its listener first and
 * drives it; it opens HTML ads and video ads. Each listener callback is recorded in Engine.calls as
 * "<ad>.<callback>(<arguments>)". Its ./start steps also play the ad page's part (MRAID commands,
 * tracking events) and the device's (the pages load, the video plays).
 */
package com.cydevan.skynest;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.cydevan.fusion.Globals;
import com.google.android.gms.common.GooglePlayServicesUtil;

import host.Engine;
import host.Start;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class EngineAds implements AdsSdkBase.Listener, WebViewAd$WebViewAdListener {

	/** The configuration the engine hands each network's adapter. */
	static final Map<String, String> CONFIGS = Map.of(
			"Unity", "{\"appId\":\"1003843\",\"zoneId\":\"rewardedVideo\"}",
			"Vungle", "{\"appId\":\"game.vungle.app\"}",
			"MoPub", "{\"appId\":\"game.mopub.app\",\"zoneId\":\"interstitial-unit\"}");
	private static final String[] RESULTS = {"CANCELED", "CLICKED", "COMPLETED", "CONFIRMED", "FAILED"};
	static final Map<String, AdsSdkBase> networks = new HashMap<String, AdsSdkBase>();
	static WebViewAd htmlAd;

	private final String name;

	private EngineAds(String name) {
		this.name = name;
	}

	/** The adapter the engine made for a network: made on first use, its listener set first. */
	static AdsSdkBase network(String name) {
		AdsSdkBase sdk = networks.get(name);
		if (sdk == null) {
			sdk = "Unity".equals(name) ? new UnityAdsSdk() : "Vungle".equals(name) ? new VungleSdkAdapter()
					: "MoPub".equals(name) ? new MoPubSdkInterstitial() : null;
			if (sdk == null)
				throw new IllegalArgumentException("no ad network " + name + "; networks: " + CONFIGS.keySet());
			sdk.setListener(new EngineAds(name));
			networks.put(name, sdk);
		}
		return sdk;
	}

	/** Opens an HTML ad; the device loads its pages. */
	static WebViewAd openHtmlAd(String html) {
		htmlAd = new WebViewAd(new EngineAds("Html"));
		htmlAd.show(html);
		shadowOf(Looper.getMainLooper()).idle();
		// the ad's page has loaded (its later javascript: URLs load no page); the expanded view's pages load as asked
		shadowOf(htmlAd.mainView).getWebViewClient().onPageFinished(htmlAd.mainView, "about:blank");
		shadowOf(htmlAd.expandedView).performSuccessfulPageLoadClientCallbacks();
		return htmlAd;
	}

	/** The ad's page sends an MRAID command, e.g. "expand?url=...". */
	static void mraid(WebViewAd ad, String command) {
		shadowOf(ad.mainView).getWebViewClient().shouldOverrideUrlLoading(ad.mainView, "mraid://" + command);
	}

	/** Opens a video ad with those options over the game. */
	static VideoPlayer openVideoAd(String optionsJson) {
		VideoPlayer player = new VideoPlayer(new Runnable() {
			public void run() {
				Engine.calls.add("Video.finished()");
			}
		}, Globals.getActivity(), Globals.getRootViewGroup(), "http://video.example/ad.mp4", 2, optionsJson);
		player.play();
		return player;
	}

	/** The device has played the video ad on screen to position of duration (ms). */
	static void playVideo(int position, int duration) {
		ViewGroup root = Globals.getRootViewGroup();
		for (int i = root.getChildCount() - 1; i >= 0; i--) {
			if (!(root.getChildAt(i) instanceof VideoAdsUI))
				continue;
			VideoView view = ((VideoAdsUI) root.getChildAt(i)).videoView;
			ShadowVideoView video = shadowOf(view);
			if (view.getDuration() != duration) {
				video.setDuration(duration);
				video.getOnPreparedListener().onPrepared(null);
			}
			view.seekTo(position);
			if (position >= duration)
				video.getOnCompletionListener().onCompletion(null);
			return;
		}
		throw new IllegalStateException("no video ad on screen");
	}

	public static void register(Start start) {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE;
		playServices.applicationInfo = new ApplicationInfo();
		playServices.applicationInfo.packageName = playServices.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		Start.steps.put("adload", arg -> network(arg).load(CONFIGS.get(arg)));
		Start.steps.put("adshow", arg -> network(arg).start());
		Start.steps.put("adhide", arg -> network(arg).hide());
		Start.steps.put("adstop", arg -> network(arg).stop());
		Start.steps.put("htmlad", arg -> openHtmlAd(new String(
				Files.readAllBytes(Paths.get("stubs/host/data/ad.html")), StandardCharsets.UTF_8)));
		Start.steps.put("mraid", arg -> mraid(htmlAd, arg));
		Start.steps.put("adtrack", arg -> {
			int eq = arg.indexOf('=');
			((WebViewAd$CydevanTrackingInterface) shadowOf(htmlAd.mainView).getJavascriptInterface("cydevan"))
					.cydevanTrackEvent(arg.substring(0, eq), arg.substring(eq + 1));
		});
		Start.steps.put("videoad", arg -> openVideoAd(arg));
		Start.steps.put("video", arg -> {
			String[] at = arg.split("/");
			playVideo(Integer.parseInt(at[0]), Integer.parseInt(at[1]));
			if (htmlAd != null && htmlAd.mainView != null)
				System.out.println("ad page got: " + shadowOf(htmlAd.mainView).getLastLoadedUrl());
		});
	}

	private void record(String call) {
		Engine.calls.add(name + "." + call);
	}

	public void onClick() {
		record("onClick()");
	}

	public void onAdReady(boolean isReady) {
		record("onAdReady(" + isReady + ")");
	}

	public void onAdShown() {
		record("onAdShown()");
	}

	public void onAdHidden(int resultCode) {
		record("onAdHidden(" + RESULTS[resultCode] + ")");
	}

	public void onAdSizeChanged(int width, int height) {
		record("onAdSizeChanged(" + width + ", " + height + ")");
	}

	public void onLinkClicked(String url) {
		record("onLinkClicked(" + url + ")");
	}

	public void onViewCollapsed() {
		record("onViewCollapsed()");
	}

	public void onViewExpanded() {
		record("onViewExpanded()");
	}

	public void onUrlLoaded(boolean urlOpenable) {
		record("onUrlLoaded(" + urlOpenable + ")");
	}

	public void onViewHidden() {
		record("onViewHidden()");
	}

	public void onViewVisible() {
		record("onViewVisible()");
	}

	public void onCydevanTrackEvent(String event, String parameters) {
		record("onCydevanTrackEvent(" + event + ", " + parameters + ")");
	}
}
