package com.bridetra.platform.single.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bridetra.platform.single.config.ChannelConfig;
import com.bridetra.platform.single.util.Prefs;

import java.util.List;

/** The pay channel configuration from the server (tag 145), kept with its version. */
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
}
