package com.cydevan.fusion.payment.qualatec;

public enum QualatecPaymentProvider$ProviderStatus {
    OK(0),
    NO_NETWORK(1),
    NO_PROVIDER(2);

    private final int code;

    QualatecPaymentProvider$ProviderStatus(int code) {
        this.code = code;
    }

    public int intValue() {
        return this.code;
    }
}
