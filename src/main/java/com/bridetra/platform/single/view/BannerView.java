package com.bridetra.platform.single.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridetra.platform.single.config.DownloadLauncher;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.util.ResourceUtil;

/** A banner at the top of the game advertising one game: a tap downloads it, the cross closes it. */
public class BannerView extends FrameLayout {

    public BannerView(final Activity activity, final DrawActivityInfo.Banner banner, boolean landscape) {
        super(activity);
        inflate(activity, ResourceUtil.getLayoutId(activity, "dk_banner_fix_view"), this);
        findViewById(ResourceUtil.getId(activity, "rl_banner_fix_download")).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setVisibility(GONE);
                DownloadLauncher.getInstance().setGameData(null, banner.getGame(), true);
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
