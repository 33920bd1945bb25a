package com.cydevan.fusion.payment.qualatec;

public enum QualatecPaymentProvider$PaymentStatus {
    SUCCESS(0),
    FAILED(1),
    CANCELED(2),
    PENDING(3),
    REFUNDED(4),
    RESTORED(5);

    private final int code;

    private QualatecPaymentProvider$PaymentStatus(int code) {
        this.code = code;
    }

    public static QualatecPaymentProvider$PaymentStatus fromInt(int code) {
        QualatecPaymentProvider$PaymentStatus[] status = values();
        return status[code];
    }

    public int intValue() {
        return this.code;
    }
}
