package com.bridetra.platform.single.constant;

/** The screens of the pay container, by the number that travels in the intent. */
public enum ViewType {
    VT_PayMainBaseView,
    VT_PayMainOtherView,
    VT_PayMainSMSView,
    VT_PayMainPrepaidCardView,
    VT_PayMainGameCardView,
    VT_PayQuickpayView,
    VT_PayQuickpayDefaultView,
    VT_PayCMMMView,
    VT_PayCMGBView,
    VT_PayWoShopView,
    VT_PayWoReadView,
    VT_PayYBKView;

    public int getValue() {
        return ordinal();
    }
}
