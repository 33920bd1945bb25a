package com.cydevan.fusion.io;

public final class R {
}
