/*
 * Builds a payment channel configuration from either a JSON string or a database cursor row, then
 * turns its amounts JSON array into SmsCode entries keyed by amount. Both paths apply the same
 * rules to each entry: code, limit and subject are copied when present, and dest falls back to the
 * channel-wide headDest. Parse failures are caught and printed, so bad input yields a partly
 * filled object rather than an exception.
 */
package com.bridetra.platform.single.config;

import android.database.Cursor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通道配置对象。<br/>
 * <p/>
 * 配置信息格式如下： <br/>
 * { "channel_name": "chinamobile_program", "amounts": [{ "amount": "10", "code":
 * "000" }, { "amount": "20", "code": "000" }, { "amount": "6", "code": "001" } ] }
 */
public class ChannelConfig {
    public String channel; // 通道名称
    public String operator; // 运营商
    public String amounts;
    public String isValid;
    public String validStart;
    public String validEnd;
    public String subtitle;
    public String remark;
    public String headDest;
    public String dayMax;
    /**
     * Keyed by each entry's amount string, so a repeated amount replaces the earlier entry:
     * amounts 10, 20, 10 give two keys, and the second 10 wins.
     */
    public HashMap<String, SmsCode> itemsByAmount = new HashMap<String, SmsCode>();

    public ChannelConfig(String configContent) {
        parseJson(configContent, false);
    }

    /**
     * When isAmountsContent is true, the string is taken as the bare amounts array. Channel,
     * operator and headDest then stay null, so entries without their own dest get a null
     * signature.
     */
    public ChannelConfig(String configContent, boolean isAmountsContent) {
        parseJson(configContent, isAmountsContent);
    }

    public ChannelConfig(Cursor c) {
        parseCursor(c, false);
    }

    public ChannelConfig(Cursor c, boolean isAmountsContent) {
        parseCursor(c, isAmountsContent);
    }

    /**
     * In amounts mode only column 0 is read. Otherwise columns are looked up by name, and the
     * amounts JSON comes from the column named amount, not the JSON key amounts.
     */
    private void parseCursor(Cursor c, boolean isAmountsStr) {
        if (isAmountsStr) {
            amounts = c.getString(0);
        } else {
            operator = c.getString(c.getColumnIndex("operator"));
            channel = c.getString(c.getColumnIndex("channel"));
            amounts = c.getString(c.getColumnIndex("amount"));
            isValid = c.getString(c.getColumnIndex("isvalid"));
            validStart = c.getString(c.getColumnIndex("valid_start"));
            validEnd = c.getString(c.getColumnIndex("valid_end"));
            headDest = c.getString(c.getColumnIndex("head_dest"));
        }
        try {
            JSONArray jsons = new JSONArray(amounts);
            for (int i = 0; i < jsons.length(); i++) {
                SmsCode si = new SmsCode();
                JSONObject json = jsons.getJSONObject(i);
                // getString throws when an entry has no amount, which ends the loop at that entry;
                // entries already added stay in the map.
                String amount = json.getString("amount");
                si.setAmount(amount);
                if (json.has("code")) {
                    si.setCode(json.getString("code"));
                }
                if (json.has("dest")) {
                    si.setSignature(json.getString("dest"));
                } else {
                    // A per-entry dest overrides the channel-wide head_dest column value.
                    si.setSignature(headDest);
                }
                if (json.has("limit")) {
                    si.setLimit(json.getInt("limit"));
                }
                if (json.has("subject")) {
                    si.setSubject(json.getString("subject"));
                }
                itemsByAmount.put(amount, si);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseJson(String jsonContent, boolean isAmountsStr) {
        try {
            if (isAmountsStr) {
                amounts = jsonContent;
            } else {
                JSONObject js = new JSONObject(jsonContent);
                operator = js.optString("operator");
                // optString returns an empty string for a missing key, so a config without amounts
                // reaches the array parse below with empty text and ends in the catch.
                amounts = js.optString("amounts");
                channel = js.optString("channel_name");
                isValid = js.optString("isvalid");

                // Unlike the optString fields, these three stay null when absent rather than
                // becoming empty strings.
                if (js.has("valid_start")) {
                    validStart = js.getString("valid_start");
                }
                if (js.has("valid_end")) {
                    validEnd = js.getString("valid_end");
                }
                if (js.has("day_max")) {
                    dayMax = js.getString("day_max");
                }
                headDest = js.optString("dest");
            }
            // With the sample from the class comment this yields keys 10, 20 and 6, each signed
            // with headDest, which is empty there because the sample has no dest key.
            JSONArray jsons = new JSONArray(amounts);

            for (int i = 0; i < jsons.length(); i++) {
                SmsCode si = new SmsCode();
                JSONObject json = jsons.getJSONObject(i);
                // optString here, unlike getString in parseCursor, lets an entry without amount
                // through under the empty-string key.
                String amount = json.optString("amount");
                si.setAmount(amount);
                if (json.has("code")) {
                    si.setCode(json.getString("code"));
                }
                if (json.has("dest")) {
                    si.setSignature(json.getString("dest"));
                } else {
                    si.setSignature(headDest);
                }
                if (json.has("limit")) {
                    si.setLimit(json.getInt("limit"));
                }
                if (json.has("subject")) {
                    si.setSubject(json.getString("subject"));
                }
                itemsByAmount.put(amount, si);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public void setValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * Only the exact string 1 counts as valid; null, empty or any other value gives false.
     */
    public boolean isValid() {
        return "1".equals(isValid);
    }

    public String getValidStart() {
        return validStart;
    }

    public void setValidStart(String validStart) {
        this.validStart = validStart;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDayMax() {
        return dayMax;
    }

    public void setDayMax(String dayMax) {
        this.dayMax = dayMax;
    }
}
