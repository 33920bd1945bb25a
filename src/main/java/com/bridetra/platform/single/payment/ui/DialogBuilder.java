package com.bridetra.platform.single.payment.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.ResourceUtil;

/** The SDK's message dialog: a title, a message and a button (layout dk_tip_dialog). */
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

    public Dialog getDialog() {
        return dialog;
    }
}
