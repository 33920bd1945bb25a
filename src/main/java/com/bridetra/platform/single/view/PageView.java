package com.bridetra.platform.single.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.single.util.ResourceUtil;

import java.util.List;

/** The activity's pages, shown one after another in a dialog: a tap on the text turns the page. */
public class PageView extends Dialog {

    private final List<String> pages;
    private final TextView text;
    private int page;

    public PageView(Activity activity, List<String> pages, boolean landscape) {
        super(activity, ResourceUtil.getStyleId(activity, "dk_dialog_style"));
        this.pages = pages;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(activity, "dk_notice_view"));
        text = (TextView) findViewById(ResourceUtil.getId(activity, "tv_notice_des"));
        text.setText(pages.get(0));
        text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (++page < PageView.this.pages.size()) {
                    text.setText(PageView.this.pages.get(page));
                } else {
                    dismiss();
                }
            }
        });
        findViewById(ResourceUtil.getId(activity, "iv_notice_close")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }
}
