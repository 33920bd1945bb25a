package com.cydevan.fusion.payment;

public enum Payment$ProviderStatus {
    OK(0),
    NO_NETWORK(1),
    NO_PROVIDER(2);

    private final int code;

    private Payment$ProviderStatus(int code) {
        this.code = code;
    }

    public int intValue() {
        return this.code;
    }
}
