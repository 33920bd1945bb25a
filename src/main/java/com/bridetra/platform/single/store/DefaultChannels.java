package com.bridetra.platform.single.store;

/** The other-payment list when the server's is empty: the channels the pay home screen handles. */
public class DefaultChannels {

    public static final String[] NAMES = {"alipay", "yeepay", "quickpay", "tencentmm", "gamecard"};
}
