package com.bridetra.platform.single.payment.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's message dialog: a title, a message and a button (layout dk_tip_dialog), or, set up with
 * two buttons, a question (layout dk_layout_dialog).
 */
public class DialogBuilder {

    private final Context context;
    private final Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener clickListener;

    private DialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context, ResourceUtil.getStyleId(context, "dk_dialog_style"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtil.getLayoutId(context, "dk_tip_dialog"));
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public DialogBuilder setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** Shows the dialog; a click on the button runs click (else the listener set before, else dismisses). */
    public void show(String title, String message, String button, View.OnClickListener click, boolean cancelable, String tag) {
        Logger.getLogger("DialogBuilder").debug("show " + tag);
        ((TextView) find("txtTitle")).setText(title);
        ((TextView) find("txtMessage")).setText(message);
        TextView ok = (TextView) find("btnOK");
        ok.setText(button);
        final View.OnClickListener listener = click != null ? click : clickListener;
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    private View find(String id) {
        return dialog.findViewById(ResourceUtil.getId(context, id));
    }

    /** Two buttons; a click closes the dialog, then runs the button's listener, if any. */
    public DialogBuilder setup(String title, String message, String text1, View.OnClickListener click1,
                               String text2, View.OnClickListener click2, boolean cancelable, String tag, boolean portrait) {
        Logger.getLogger("DialogBuilder").debug("setup " + tag);
        dialog.setContentView(ResourceUtil.getLayoutId(context, "dk_layout_dialog"));
        TextView titleView = (TextView) find("dk_dialog_title");
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) find("dk_dialog_tv_value")).setText(message);
        button("dk_dialog_btn1", text1, click1);
        button("dk_dialog_btn2", text2, click2);
        dialog.setCancelable(cancelable);
        return this;
    }

    private void button(String id, String text, final View.OnClickListener click) {
        TextView button = (TextView) find(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
    }

    /** Shows the dialog set up; options {"isButtonStyleFlip":true} give the second button the first one's look. */
    public void show(String options) {
        try {
            if (new JSONObject(options).optBoolean("isButtonStyleFlip")) {
                View first = find("dk_dialog_btn1");
                View second = find("dk_dialog_btn2");
                Drawable background = first.getBackground();
                first.setBackground(second.getBackground());
                second.setBackground(background);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
