package com.bridetra.platform.single.suspend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.single.config.DownloadLauncher;
import com.bridetra.platform.single.item.GameDownloadInfo;
import com.bridetra.platform.single.util.ResourceUtil;

import java.util.List;

/** Recommended games in a dialog, each with a download button; while it shows, "isView" is set. */
public class SuspendDialog extends Dialog {

    /** type: the games' SdkConfig.DOWNLOAD_TYPE_*, for the download statistics. */
    public SuspendDialog(final Activity activity, List<? extends GameDownloadInfo> games, final int type) {
        super(activity, ResourceUtil.getStyleId(activity, "dk_dialog_style"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(activity, "dk_suspension_view2"));
        ViewGroup list = (ViewGroup) findViewById(ResourceUtil.getId(activity, "dk_suspension_item_lv"));
        for (final GameDownloadInfo game : games) {
            View item = getLayoutInflater().inflate(ResourceUtil.getLayoutId(activity, "dk_suspension_item"), list, false);
            ((TextView) item.findViewById(ResourceUtil.getId(activity, "dk_suspension_item_tv"))).setText(game.getGameName());
            item.findViewById(ResourceUtil.getId(activity, "dk_suspension_new_bt")).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (DownloadLauncher.getInstance().checkDownLoad(activity, game.getGameId(), game.getApkName(), game.getFileSize(),
                            game.getPackageName(), game.getVersionCode(), type)) {
                        return;
                    }
                    DownloadLauncher.getInstance().setGameData(SuspendDialog.this, game, true);
                    DownloadLauncher.getInstance().startDownload(activity);
                }
            });
            list.addView(item);
        }
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                activity.getSharedPreferences("isShow", Context.MODE_PRIVATE).edit().putBoolean("isView", false).apply();
            }
        });
        activity.getSharedPreferences("isShow", Context.MODE_PRIVATE).edit().putBoolean("isView", true).apply();
    }
}
