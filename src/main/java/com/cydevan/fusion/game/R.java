package com.cydevan.fusion.game;

public final class R {
}
