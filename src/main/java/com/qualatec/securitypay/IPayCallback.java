package com.qualatec.securitypay;

/**
 * Result of a payment: code 0 paid, 1000 failed, 2000 cancelled, 10xx errors (msg tells which).
 */
public interface IPayCallback {
    void onPayCallback(int code, String msg, String orderNumber);
}
