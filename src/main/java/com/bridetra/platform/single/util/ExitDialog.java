package com.bridetra.platform.single.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.config.DownloadLauncher;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.GameDownloadInfo;
import com.bridetra.platform.single.view.BaseView;

/** The exit dialog: the recommended games, "quit" (the callback hears it) and "back to the game". */
public class ExitDialog extends Dialog {

    /** The dialog of the activity's pages, while one is open. */
    public static Dialog dialog;
    /** The pay home screen last opened. */
    public static BaseView currentPayView;

    private ExitDialog(final Activity activity, DrawActivityInfo info, final IDKSDKCallBack callback) {
        super(activity, ResourceUtil.getStyleId(activity, "dk_dialog_style"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(activity, "dk_exit_good_games_dialog"));
        ViewGroup games = (ViewGroup) findViewById(ResourceUtil.getId(activity, "dk_game_recomend_arrays"));
        if (info != null) {
            for (final GameDownloadInfo game : info.getSuspendItems()) {
                View item = getLayoutInflater().inflate(ResourceUtil.getLayoutId(activity, "dk_exit_recommend_game_item"), games, false);
                ((TextView) item.findViewById(ResourceUtil.getId(activity, "dk_recommend_game_title"))).setText(game.getGameName());
                item.findViewById(ResourceUtil.getId(activity, "dk_btn_download_game")).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (DownloadLauncher.getInstance().checkDownLoad(activity, game.getGameId(), game.getApkName(), game.getFileSize(),
                                game.getPackageName(), game.getVersionCode(), SdkConfig.DOWNLOAD_TYPE_BOUTIQUE)) {
                            return;
                        }
                        DownloadLauncher.getInstance().setGameData(null, game, true);
                        DownloadLauncher.getInstance().startDownload(activity);
                    }
                });
                games.addView(item);
            }
        }
        findViewById(ResourceUtil.getId(activity, "dk_btn_quit_game")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                callback.onResponse("Exit : success!!!");
            }
        });
        findViewById(ResourceUtil.getId(activity, "dk_btn_return_game")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static ExitDialog create(Activity activity, DrawActivityInfo info, IDKSDKCallBack callback) {
        return new ExitDialog(activity, info, callback);
    }
}
