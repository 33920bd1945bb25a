package com.bridetra.platform.single.net.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags 53 and 52: a page of the lottery ({"title", "prizes":[{"name","count"}], "leftcount"}) and a
 * draw ({"prize": the prize won, none when absent, "leftcount"}); leftcount = the draws left.
 */
public class LotteryResponse extends NetResponse {

    private final String title;
    private final List<String> prizes = new ArrayList<String>();
    private final String prize;
    private final int leftCount;

    public LotteryResponse(JSONObject json) {
        super(json);
        title = json.optString("title");
        JSONArray list = json.optJSONArray("prizes");
        for (int i = 0; list != null && i < list.length(); i++) {
            prizes.add(list.optJSONObject(i).optString("name") + " x" + list.optJSONObject(i).optInt("count"));
        }
        prize = json.optString("prize");
        leftCount = json.optInt("leftcount");
    }

    public String getTitle() {
        return title;
    }

    /** "name xcount" of each prize the page lists. */
    public List<String> getPrizes() {
        return prizes;
    }

    /** The prize won; "" none. */
    public String getPrize() {
        return prize;
    }

    public int getLeftCount() {
        return leftCount;
    }
}
