package com.bridetra.platform.single.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.bridetra.platform.single.util.ResourceUtil;

/** The SDK's logo, shown full screen while it starts. */
public class DKLogoView extends TextView {

    public DKLogoView(Context context) {
        super(context);
        setText(ResourceUtil.getString(context, "dk_logo_text"));
        setTextSize(48);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
    }
}
