package com.bridetra.platform.single.constant;

/** The screens of the pay container, by the number that travels in the intent. */
public enum ViewType {
    VT_PayMainBaseView;

    public int getValue() {
        return ordinal();
    }
}
