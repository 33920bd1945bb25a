package com.bridetra.platform.single.statistics;

import android.content.Context;
import android.os.SystemClock;

import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.util.Logger;

/** Session and event statistics: each event is logged and sent to the SDK server (tag 101). */
public class LifecycleManager {

    private static LifecycleManager instance;
    private final Logger logger = Logger.getLogger("DKStatistics");
    private long resumedAt;

    public static synchronized LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }

    public void onCreate(Context context) {
        reportEvent("session_start", context.getPackageName(), "", 1);
    }

    public void onResume(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void onPause(Context context) {
        if (resumedAt > 0) {
            reportEvent("session_time", String.valueOf(SystemClock.elapsedRealtime() - resumedAt), "", 1);
            resumedAt = 0;
        }
    }

    public void reportEvent(String id, String value, String desc, int type) {
        logger.info("statistics " + id + " value=" + value + " desc=" + desc + " type=" + type);
        HttpClient.getInstance().request("http://sdk.example/standalone/statistics", 101,
                OrderRequestBuilder.getRequestBuilder().buildStatisticsRequest(id, value, desc, type), null);
    }

    /** An event by its code, about one game. */
    public void reportEvent(Context context, String code, String gameId) {
        reportEvent(code, gameId, "", 1);
    }
}
