package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.GameDownloadInfo;
import com.bridetra.platform.single.item.LogoInfo;
import com.bridetra.platform.single.item.SuspendItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Tag 45: the recommend data, kept on disk for the day; "activity" holds the running activity. */
public class RecommendGameData extends NetResponse {

    private final DrawActivityInfo drawActivityInfo;

    public RecommendGameData(JSONObject json) {
        super(json);
        JSONObject a = json.optJSONObject("activity");
        if (a == null) {
            drawActivityInfo = null;
            return;
        }
        JSONObject banner = a.optJSONObject("banner");
        JSONObject logo = a.optJSONObject("logo");
        drawActivityInfo = new DrawActivityInfo(a.optInt("showtype"), a.optInt("status"),
                banner == null ? null : new DrawActivityInfo.Banner(banner.optString("url"), game(banner)),
                logo == null ? null : new LogoInfo(logo.optString("id"), logo.optString("url")));
        drawActivityInfo.setLotteryId(a.optInt("lotteryid"));
        JSONObject pages = a.optJSONObject("pages");
        JSONArray views = pages == null ? null : pages.optJSONArray("views");
        for (int i = 0; views != null && i < views.length(); i++) {
            drawActivityInfo.getPages().getViews().add(views.optString(i));
        }
        games(pages == null ? null : pages.optJSONArray("items"), drawActivityInfo.getPages().getItems());
        games(a.optJSONArray("suspenditems"), drawActivityInfo.getSuspendItems());
    }

    private static SuspendItem game(JSONObject g) {
        return new SuspendItem(g.optString("gameid"), g.optString("gamename"), g.optString("apkname"),
                g.optString("apkurl"), g.optString("packagename"), g.optString("filesize"), g.optInt("versioncode"));
    }

    private static void games(JSONArray list, List<SuspendItem> into) {
        for (int i = 0; list != null && i < list.length(); i++) {
            into.add(game(list.optJSONObject(i)));
        }
    }

    public DrawActivityInfo getDrawActivityInfo() {
        return drawActivityInfo;
    }
}
