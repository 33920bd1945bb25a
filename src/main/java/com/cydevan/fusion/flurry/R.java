package com.cydevan.fusion.flurry;

public final class R {
}
