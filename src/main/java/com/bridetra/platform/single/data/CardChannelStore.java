package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.net.response.RechargeCardListResponse;
import com.bridetra.platform.single.util.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game cards the server takes (tag 146), kept with their version: each {"id","cardname","amounts":"1,2,5"}. */
public class CardChannelStore {

    private final Prefs prefs;

    private CardChannelStore(Context context) {
        prefs = Prefs.getInstance(context);
    }

    public static CardChannelStore getInstance(Context context) {
        return new CardChannelStore(context);
    }

    /** The version of the list kept here, which the next request sends; 0 before the first. */
    public int getChannelId() {
        return prefs.getInt("dk_gamecard_version");
    }

    public void saveCardList(RechargeCardListResponse response) {
        prefs.putString("dk_gamecard_list", response.getCardList());
        prefs.put("dk_gamecard_version", response.getVersion());
    }

    /** The cards that take the price, each as {"id", "cardname"}. */
    public List<Map<String, String>> getChannels(String price) {
        List<Map<String, String>> channels = new ArrayList<Map<String, String>>();
        try {
            String stored = prefs.getString("dk_gamecard_list");
            JSONArray cards = new JSONArray(stored.isEmpty() ? "[]" : stored);
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                if (Arrays.asList(card.optString("amounts").split(",")).contains(price)) {
                    Map<String, String> channel = new HashMap<String, String>();
                    channel.put("id", card.getString("id"));
                    channel.put("cardname", card.getString("cardname"));
                    channels.add(channel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channels;
    }
}
