package com.cydevan.fusion.payment;

public final class R {
}
