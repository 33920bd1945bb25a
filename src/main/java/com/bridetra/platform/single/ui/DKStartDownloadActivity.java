package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridetra.platform.single.config.DownloadLauncher;
import com.bridetra.platform.single.item.GameDownloadInfo;
import com.bridetra.platform.single.util.ResourceUtil;

/** Asks before a recommended game is downloaded; installs it at once when its APK is already here. */
public class DKStartDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "dk_layout_download_dialog"));
        final GameDownloadInfo game = (GameDownloadInfo) getIntent().getSerializableExtra("intent_data_dk_down_load_game_data");
        final int type = getIntent().getIntExtra("intent_data_dk_down_load_game_type", 0);
        final int flag = getIntent().getIntExtra("intent_data_dk_down_load_game_flag", 1);
        ((TextView) findViewById(ResourceUtil.getId(this, "txtGameName"))).setText(game.getGameName());
        ((TextView) findViewById(ResourceUtil.getId(this, "txtGameSize"))).setText(game.getFileSize());
        findViewById(ResourceUtil.getId(this, "nomalDownloadbtn")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DownloadLauncher launcher = DownloadLauncher.getInstance();
                if (!launcher.checkDownLoad(DKStartDownloadActivity.this, game.getGameId(), game.getApkName(),
                        game.getFileSize(), game.getPackageName(), game.getVersionCode(), type)) {
                    launcher.setGameDataWithFlag(null, game, true, flag);
                    launcher.downloadGame(DKStartDownloadActivity.this);
                }
                finish();
            }
        });
        findViewById(ResourceUtil.getId(this, "dk_btn_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
