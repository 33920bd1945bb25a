package com.cydevan.fusion.framework;

public final class R {
}
