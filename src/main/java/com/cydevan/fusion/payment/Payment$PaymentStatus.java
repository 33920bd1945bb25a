package com.cydevan.fusion.payment;

public enum Payment$PaymentStatus {
    SUCCESS(0),
    FAILED(1),
    CANCELED(2),
    PENDING(3),
    REFUNDED(4),
    RESTORED(5);

    private final int code;

    private Payment$PaymentStatus(int code) {
        this.code = code;
    }

    public static Payment$PaymentStatus fromInt(int code) {
        Payment$PaymentStatus[] status = values();
        return status[code];
    }

    public int intValue() {
        return this.code;
    }
}
