package com.cydevan.fusion.payment;

public class Payment {
}
