package com.bridetra.platform.single.payment.panel;

import android.view.View;

import java.util.ArrayList;

/** The quick pay panels the user came through; back shows the last one again. */
public class PanelViewStack {

    private final ArrayList<View> panels = new ArrayList<View>();

    public void push(View panel) {
        panels.add(panel);
    }

    public boolean isAtRoot() {
        return panels.isEmpty();
    }

    public View popView() {
        return panels.remove(panels.size() - 1);
    }
}
