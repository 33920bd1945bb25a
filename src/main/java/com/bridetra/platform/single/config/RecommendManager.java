/*
 * Fetches recommended-game data from the server as task 45 and caches it for later use. On a
 * successful reply the data is saved to the recommend file and today's date is stored under
 * dk_recommendgamedata_limit. The DrawActivityInfo is then handed to SdkFacadeImpl, and the logo
 * and banner images are fetched. PauseDialogManager reads the same file when no fresh data is
 * available. init stores the context that both callbacks later use for Prefs.
 */
package com.bridetra.platform.single.config;

import android.content.Context;

import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.LogoInfo;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.RecommendGameData;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.Prefs;

/**
 * 推荐游戏
 */
public class RecommendManager implements NetCallback, Initializer {
	private static RecommendManager instance;
	private Context context = null;
	private Logger logger = Logger.getLogger(RecommendManager.class
			.getSimpleName());

	private RecommendManager() {

	}

	public static synchronized RecommendManager getInstance() {
		if (instance == null) {
			instance = new RecommendManager();
		}
		return instance;
	}

	/**
	 * 保存悬浮窗logo
	 * 
	 * @param logo
	 */
	private void saveLogo(LogoInfo logo) {
		logger.debug("saveLogo logoinfo = " + logo);
		// logo存储控制：logo id不一样就重新下载logo
		if (logo != null) {
			// 换过一个logo需要重新下载
			LogoInfo logoinfo = (LogoInfo) DateUtil.load(DateUtil.logoStore,
					DateUtil.logoKey);
			// The logo is saved and downloaded again only when nothing is stored or the stored id
			// differs: stored id a with new id b triggers both, and stored a with new a does
			// neither.
			if (logoinfo != null) {
				String idinfile = logoinfo.getId();
				logger.debug("saveLogo idinfile = " + idinfile);
				if (idinfile == null || !idinfile.equals(logo.getId())) {
					DateUtil.save(DateUtil.logoStore, DateUtil.logoKey, logo);
					DateUtil.fetchLogo(DateUtil.logoStore, logo.getUrl());
				}
			} else {
				DateUtil.save(DateUtil.logoStore, DateUtil.logoKey, logo);
				DateUtil.fetchLogo(DateUtil.logoStore, logo.getUrl());
			}
		}
	}

	@Override
	public void onNetError(int taskId, int reason, int errorCode,
			String errorMsg) {
		logger.debug("onNetResponseErr  errorCode = " + errorCode + " msg = "
				+ errorMsg);
		if (taskId == 45) {

			// The cache is kept if it was written today, judged by the date saved on success;
			// otherwise a failed fetch deletes it.
			if (!DateUtil.today().equals(
					Prefs.getInstance(context).getString(
							"dk_recommendgamedata_limit"))) {// 如果今天没有数据，请缓存里清理
				DateUtil.clear(DateUtil.recommendDir, DateUtil.recommendFileName);
			}
		}
	}

	@Override
	public void onNetResponse(int taskId, NetResponse resp, int requestId) {
		if (taskId == 45) {
			RecommendGameData rec = (RecommendGameData) resp;
			// A non-zero error code leaves the cache, the date and the facade untouched.
			if (rec.getErrorCode() == 0) {
				logger.debug("------- error code is dc ok");
				// The file and the date are both saved before the info check, so even a reply
				// without DrawActivityInfo counts as today's data.
				DateUtil.save(DateUtil.recommendDir, DateUtil.recommendFileName,
						rec);
				Prefs.getInstance(context).putString(
						"dk_recommendgamedata_limit", DateUtil.today());

				DrawActivityInfo drawActivityInfo = rec
						.getDrawActivityInfo();
				if (drawActivityInfo != null) {
					SdkFacadeImpl.getInstance().setDrawActivityInfo(
							drawActivityInfo);
					drawActivityInfo.getSuspendItems();
					saveLogo(drawActivityInfo.getLogo());
					// The banner image is fetched on every successful reply, unlike the logo,
					// which is fetched only when its id changes.
					if (drawActivityInfo.getBanner() != null) {
						DateUtil.fetchLogo(DateUtil.bannerStore, drawActivityInfo
								.getBanner().getUrl());
					}

					logger.debug("suspension window is show");
				} else
					logger.debug("-------find DKCrossRecommendData is null");
			} else {
				logger.debug("----error code is not ok");
			}
		}
	}

	@Override
	public void onNetStatus(NetResult result, int requestId) {
	}

	@Override
	public void onProgress(long progress, long total, int requestId) {
	}

	@Override
	public void init(Context context) {
		// Must be set before a reply arrives, since both callbacks read Prefs through this
		// context.
		this.context = context;
		String url = "http://sdk.example/standalone/getGameRecommendV140";
		String data = OrderRequestBuilder.getRequestBuilder().buildScreenOrientationRequest();
		logger.debug("-request data is " + data);
		HttpClient.getInstance().request(url, 45, data, this);
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
