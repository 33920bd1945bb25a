/*
 * Defines the status enums used by payment code, each constant carrying an integer code that
 * equals its declaration position.
 */
package com.cydevan.fusion.payment;

public class Payment {

    public enum PaymentStatus {
        SUCCESS(0),
        FAILED(1),
        CANCELED(2),
        PENDING(3),
        REFUNDED(4),
        RESTORED(5);

        private final int code;

        private PaymentStatus(int code) {
            this.code = code;
        }

        /**
         * Indexes values() directly, so it relies on each code matching the ordinal; for example,
         * fromInt(2) returns CANCELED, and a code outside 0 to 5 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static PaymentStatus fromInt(int code) {
            return values()[code];
        }

        public int intValue() {
            return this.code;
        }
    }

    public enum ProviderStatus {
        OK(0),
        NO_NETWORK(1),
        NO_PROVIDER(2);

        private final int code;

        private ProviderStatus(int code) {
            this.code = code;
        }

        public int intValue() {
            return this.code;
        }
    }
}
