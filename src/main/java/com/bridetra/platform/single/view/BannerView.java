package com.bridetra.platform.single.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridetra.platform.single.config.DownloadLauncher;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.GameDownloadInfo;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.SdkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** A banner at the top of the game advertising one game (its fetched image): a tap downloads it, the cross closes it. */
public class BannerView extends FrameLayout {

    public BannerView(final Activity activity, final DrawActivityInfo.Banner banner, boolean landscape) {
        super(activity);
        inflate(activity, ResourceUtil.getLayoutId(activity, "dk_banner_fix_view"), this);
        File image = DateUtil.file(DateUtil.bannerStore, "logo");
        if (image.exists()) {
            try (FileInputStream in = new FileInputStream(image)) {
                ((ImageView) findViewById(ResourceUtil.getId(activity, "iv_banner_fix"))).setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        findViewById(ResourceUtil.getId(activity, "rl_banner_fix_download")).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setVisibility(GONE);
                GameDownloadInfo game = banner.getGame();
                if (DownloadLauncher.getInstance().checkDownLoad(activity, game.getGameId(), game.getApkName(), game.getFileSize(),
                        game.getPackageName(), game.getVersionCode(), SdkConfig.DOWNLOAD_TYPE_ADS_1)) {
                    return;
                }
                DownloadLauncher.getInstance().setGameData(null, game, true);
                DownloadLauncher.getInstance().startDownload(activity);
            }
        });
        findViewById(ResourceUtil.getId(activity, "iv_banner_fix_close")).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        activity.addContentView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
