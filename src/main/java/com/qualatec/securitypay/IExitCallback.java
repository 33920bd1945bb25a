package com.qualatec.securitypay;

/**
 * Answer of the exit confirmation.
 */
public interface IExitCallback {
    void onConfirmExit();

    void onCancelExit();
}
