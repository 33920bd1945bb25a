/*
 * Background task used by initRecommend when no network is available. It reuses the recommendation
 * data cached on disk only if that data was saved today, and otherwise deletes the cache.
 * doInBackground and onPostExecute just delegate to the two helpers, so the disk work runs off the
 * main thread and delivery runs on it.
 */
package com.bridetra.platform.single.init;

import android.content.Context;
import android.os.AsyncTask;

import com.bridetra.platform.single.net.response.RecommendGameData;
import com.bridetra.platform.single.config.RecommendManager;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.Prefs;

class RecommendDataLoader
        extends AsyncTask<Void, Void, RecommendGameData> {

    private final Context context;
    final SdkFacadeImpl owner;

    RecommendDataLoader(SdkFacadeImpl owner,Context context) {
        this.owner = owner;
        this.context= context;
    }

    protected RecommendGameData loadRecommendData(Void... voids) {
        RecommendGameData result;
        //如果当前时间和上次保存更新在同一天，将从缓存获取。
        this.owner.logger.debug("initRecommendGameData " + " doInBackground");
        // The stored dk_recommendgamedata_limit string must equal DateUtil.today() exactly; a
        // missing key or an older date takes the else branch, which deletes the file and yields
        // null.
        if (DateUtil.today().equals(Prefs.getInstance(this.context).getString(
                "dk_recommendgamedata_limit"))) {
            result = (RecommendGameData) DateUtil.load(DateUtil.recommendDir,
                    DateUtil.recommendFileName);
        } else {
            DateUtil
                    .clear(DateUtil.recommendDir, DateUtil.recommendFileName);
            result=null;
        }
        return result;
    }

    protected void deliverRecommendData(RecommendGameData data) {

        this.owner.logger.debug("initRecommendGameData " + " onPostExecute");
        // Null means no fresh cache, so nothing is delivered; otherwise the data gets error code 0
        // and goes to RecommendManager.onNetResponse with request code 45.
        if (data != null) {
            this.owner.logger.debug("initRecommendGameData result != null");
            data.setErrorCode(0);
            RecommendManager
                    .getInstance()
                    .onNetResponse(
                            45,
                            data,
                            0);
        }
    }


    @Override
    protected RecommendGameData doInBackground(Void... params) {
        return loadRecommendData(params);
    }

    @Override
    protected void onPostExecute(RecommendGameData dataResponse) {
        deliverRecommendData(dataResponse);
    }

}
