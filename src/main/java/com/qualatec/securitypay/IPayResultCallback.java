package com.qualatec.securitypay;

/**
 * Answer of a pay-result query (MobilePayerImpl.queryPayResult).
 */
public interface IPayResultCallback {
    void onPayResult(int code, String msg, String orderNumber);
}
