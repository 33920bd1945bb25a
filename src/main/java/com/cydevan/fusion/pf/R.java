package com.cydevan.fusion.pf;

public final class R {
}
