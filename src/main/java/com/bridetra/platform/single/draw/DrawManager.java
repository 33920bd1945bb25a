package com.bridetra.platform.single.draw;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.util.ResourceUtil;

/**
 * The lottery screen of the running activity. The SDK names no address for the lottery requests
 * (tags 52, 53), so the screen shows the activity and closes; no draw is made.
 */
public class DrawManager {

    private static DrawManager instance;

    public static synchronized DrawManager getInstance() {
        if (instance == null) {
            instance = new DrawManager();
        }
        return instance;
    }

    public void startDraw(Context context, IDKSDKCallBack callback) {
        final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "dk_dialog_style"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtil.getLayoutId(context, "dk_new_draw_dialog"));
        dialog.findViewById(ResourceUtil.getId(context, "dk_draw_close_btn")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
