package com.bridetra.platform.single.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridetra.platform.single.config.ChannelConfig;
import com.bridetra.platform.single.net.response.ChannelListResponse;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.ResourceUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channel configuration from the server (tag 145), kept with its version; until the
 * server's has come, the app's own (res/raw/json_paychannel, the same JSON).
 */
public class ChannelConfigManager {

    private final Context context;

    private ChannelConfigManager(Context context) {
        this.context = context;
    }

    public static ChannelConfigManager getInstance(Context context) {
        return new ChannelConfigManager(context.getApplicationContext());
    }

    public void save(List<ChannelConfig> channels, int version) {
        SQLiteDatabase db = LocalDataManager.getInstance(context).getDatabase();
        db.beginTransaction();
        try {
            db.delete("channel_config", null, null);
            for (ChannelConfig config : channels) {
                ContentValues values = new ContentValues();
                values.put("operator", config.operator);
                values.put("channel", config.channel);
                values.put("amount", config.amounts);
                values.put("isvalid", config.isValid);
                values.put("valid_start", config.validStart);
                values.put("valid_end", config.validEnd);
                values.put("head_dest", config.headDest);
                db.insert("channel_config", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Prefs.getInstance(context).put("paychannel_configuration_version", version);
    }

    /** Every channel of the configuration, in the server's order. */
    public List<ChannelConfig> getAll() {
        List<ChannelConfig> configs = new ArrayList<ChannelConfig>();
        Cursor c = LocalDataManager.getInstance(context).getDatabase().rawQuery("SELECT * FROM channel_config ORDER BY rowid", null);
        while (c.moveToNext()) {
            configs.add(new ChannelConfig(c));
        }
        c.close();
        if (configs.isEmpty()) {
            try {
                return new ChannelListResponse(new JSONObject(ResourceUtil.readRaw(context, "json_paychannel"))).getChannels();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configs;
    }

    /** The valid SMS channels of the SIM's operator (none when it is unknown) that take the price, in the server's order. */
    public List<ChannelConfig> getConfigs(String price) {
        List<ChannelConfig> configs = new ArrayList<ChannelConfig>();
        for (ChannelConfig config : getAll()) {
            if (config.isValid() && !"".equals(config.operator) && config.operator.equals(DKSingleSDKSettings.PHONE_MNC)
                    && config.itemsByAmount.get(price) != null) {
                configs.add(config);
            }
        }
        return configs;
    }
}
