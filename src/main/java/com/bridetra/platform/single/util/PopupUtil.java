package com.bridetra.platform.single.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A one-entry drop-down (layout dk_new_payment_dropdown) under a view; a click closes it and runs the listener. */
public class PopupUtil {

    public static PopupWindow showPopup(Context context, int iconId, String text, View anchor, final View.OnClickListener listener) {
        View content = View.inflate(context, ResourceUtil.getLayoutId(context, "dk_new_payment_dropdown"), null);
        ((ImageView) content.findViewById(ResourceUtil.getId(context, "dropdown_iv"))).setImageResource(iconId);
        ((TextView) content.findViewById(ResourceUtil.getId(context, "dropdown_tv"))).setText(text);
        content.findViewById(ResourceUtil.getId(context, "dropdown_arrow_iv")).setVisibility(View.GONE);
        content.setBackgroundResource(ResourceUtil.getDrawableId(context, "new_bg_popup"));
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup.dismiss();
                listener.onClick(v);
            }
        });
        popup.showAsDropDown(anchor);
        return popup;
    }
}
