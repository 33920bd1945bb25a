package com.cydevan.fusion.jni;

public final class R {
}
