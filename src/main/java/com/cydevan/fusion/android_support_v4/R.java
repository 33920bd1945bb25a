package com.cydevan.fusion.android_support_v4;

public final class R {
}
