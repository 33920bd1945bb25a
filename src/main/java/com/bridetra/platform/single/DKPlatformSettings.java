package com.bridetra.platform.single;

public class DKPlatformSettings {

    /** SDK_BASIC: recommend data, statistics and push only; SDK_PAY: also the pay channels. */
    public enum SdkMode {
        SDK_BASIC, SDK_PAY
    }
}
