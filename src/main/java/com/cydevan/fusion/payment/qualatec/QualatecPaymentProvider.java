/*
 * Connects a purchase request to the Qualatec MobilePayer SDK and reports the outcome back through
 * a native method. Callers first pass a handle to initialize, which stores it in classHandle, then
 * call purchase with an order string. purchase posts a Purchase task to the UI thread of the
 * Globals activity, and that task calls MobilePayer.pay with a PurchaseCallback. The callback maps
 * the SDK result code to a PaymentStatus and passes the status code, the transaction ID and
 * classHandle to purchaseResponse.
 */
package com.cydevan.fusion.payment.qualatec;

import android.app.Activity;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.qualatec.securitypay.IPayCallback;
import com.qualatec.securitypay.MobilePayer;

public class QualatecPaymentProvider {
    private static final boolean ENABLE_LOGGING = true;
    private static final String TAG = "### QualatecPaymentProvider";
    /**
     * Shared by every callback, and it stays 0 until initialize runs, so initialize must precede
     * any purchase whose response needs a valid handle.
     */
    static long classHandle;

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Implemented in native code; status is a PaymentStatus.intValue() code, and transactionId is
     * never null when called from this class.
     */
    static native void purchaseResponse(long payment, int status, String transactionId);

    public static void purchase(final String order) {
        Activity activity = Globals.getActivity();
        // Activity.runOnUiThread runs the task at once if already on the UI thread, otherwise it
        // queues it, so pay is always invoked from the UI thread.
        activity.runOnUiThread(new Purchase(order));
    }

    public static void initialize(long HNIPaymentClassPtr) {
        log("initialize payment provider");
        classHandle = HNIPaymentClassPtr;
    }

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

        public static PaymentStatus fromInt(int code) {
            // Same ordinal lookup as the shared Payment enum; codes outside 0 to 5 throw
            // ArrayIndexOutOfBoundsException.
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

        ProviderStatus(int code) {
            this.code = code;
        }

        public int intValue() {
            return this.code;
        }
    }

    static final class Purchase implements Runnable {
        final String order;

        Purchase(String order) {
            this.order = order;
        }

        @Override // java.lang.Runnable
        public void run() {
            // A new callback per purchase keeps a reference to this task, though the response path
            // only uses the static classHandle.
            IPayCallback callback = new PurchaseCallback(this);
            QualatecPaymentProvider.log("QualatecPaymentProvider: make purchase payment, order: " + this.order);
            MobilePayer.pay(this.order, Globals.getActivity(), callback, 2000);
        }
    }

    static class PurchaseCallback implements IPayCallback {
        final Purchase outer;

        PurchaseCallback(Purchase outer) {
            this.outer = outer;
        }

        @Override // com.qualatec.securitypay.IPayCallback
        public void onPayCallback(int resultCode, String message, String transactionId) {
            PaymentStatus status;
            // Only 0, 1000 and 2000 are recognised; any other code, for example 500, is logged
            // with the SDK message and reported as FAILED, so PENDING, REFUNDED and RESTORED are
            // never produced here.
            switch (resultCode) {
                case 0:
                    QualatecPaymentProvider.log("transaction successed " + transactionId);
                    status = PaymentStatus.SUCCESS;
                    break;
                case 1000:
                    QualatecPaymentProvider.log("transaction failed " + transactionId);
                    status = PaymentStatus.FAILED;
                    break;
                case 2000:
                    QualatecPaymentProvider.log("transaction canceled " + transactionId);
                    status = PaymentStatus.CANCELED;
                    break;
                default:
                    QualatecPaymentProvider.log("transaction failed and the reason is " + message + " " + transactionId);
                    status = PaymentStatus.FAILED;
                    break;
            }
            // The native side always receives a non-null string; a missing ID is sent as an empty
            // string after logging.
            if (transactionId == null) {
                QualatecPaymentProvider.log("onPayCallback(): Error, transactionId is NULL");
                transactionId = "";
            }
            QualatecPaymentProvider.purchaseResponse(QualatecPaymentProvider.classHandle, status.intValue(), transactionId);
        }
    }
}
