/*
 * A dialog with no title and a transparent background that shows a loading layout and a message.
 * Both constructors build the content at once. showMessage sets the text and then shows the
 * dialog, so calling it again also updates the message of a dialog already open.
 */
package com.bridetra.platform.single.payment.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.single.util.ResourceUtil;

public class LoadingDialog extends Dialog {
    public static final int STYLE_CUSTOM = 1;
    public static final int STYLE_DEFAULT = 0;

    private TextView messageView;
    private Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        initView();
    }

    public void initView() {
        View dialogView = LayoutInflater.from(context)
                .inflate(ResourceUtil.getLayoutId(context, "dk_custom_progress"), null);
        messageView = (TextView) dialogView.findViewById(ResourceUtil.getId(context, "dk_tv_loading_msg"));
        // The feature must be requested before setContentView, or
        // the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
        // The transparent background leaves only the inflated layout visible, and the gravity
        // centres the window vertically.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        show();
    }
}
