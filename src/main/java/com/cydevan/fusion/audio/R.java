package com.cydevan.fusion.audio;

public final class R {
}
