package com.bridetra.platform.single.suspend;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.SuspendItem;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.SdkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;

/** The floating window over the game: a button (the fetched logo, if any) that opens the recommended games. */
public class SuspendManager {

    private static SuspendManager instance;
    private View window;

    public static synchronized SuspendManager getInstance() {
        if (instance == null) {
            instance = new SuspendManager();
        }
        return instance;
    }

    public void showSuspend(final Activity activity, final DrawActivityInfo info) {
        removeWindow(activity);
        window = View.inflate(activity, ResourceUtil.getLayoutId(activity, "dk_suspension_left_view"), null);
        TextView button = (TextView) window.findViewById(ResourceUtil.getId(activity, "dk_suspension_good_bt"));
        File logo = DateUtil.file(DateUtil.logoStore, "logo");
        if (logo.exists()) {
            try (FileInputStream in = new FileInputStream(logo)) {
                button.setBackground(new BitmapDrawable(activity.getResources(), BitmapFactory.decodeStream(in)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new SuspendDialog(activity, info.getSuspendItems(), SdkConfig.DOWNLOAD_TYPE_SUSPEND2).show();
            }
        });
        activity.addContentView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    /** Shows one recommended game of the pages on its own (at init or at pause). */
    public void showItem(Activity activity, SuspendItem item, boolean landscape) {
        new SuspendDialog(activity, Collections.singletonList(item),
                item.getType() == 0 ? SdkConfig.DOWNLOAD_TYPE_SINGLE_GAME_1 : SdkConfig.DOWNLOAD_TYPE_SINGLE_GAME_2).show();
    }

    public void hideWindow(Activity activity) {
        if (window != null) {
            window.setVisibility(View.GONE);
        }
    }

    public void removeWindow(Activity activity) {
        if (window != null && window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
    }

    public void release(Activity activity) {
        window = null;
    }
}
