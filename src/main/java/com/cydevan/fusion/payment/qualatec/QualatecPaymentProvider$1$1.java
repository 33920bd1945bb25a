package com.cydevan.fusion.payment.qualatec;

import com.qualatec.securitypay.IPayCallback;

class QualatecPaymentProvider$1$1 implements IPayCallback {
    final QualatecPaymentProvider$1 outer;

    QualatecPaymentProvider$1$1(QualatecPaymentProvider$1 outer) {
        this.outer = outer;
    }

    @Override // com.qualatec.securitypay.IPayCallback
    public void onPayCallback(int resultCode, String message, String transactionId) {
        QualatecPaymentProvider$PaymentStatus status;
        switch (resultCode) {
            case 0:
                QualatecPaymentProvider.log("transaction successed " + transactionId);
                status = QualatecPaymentProvider$PaymentStatus.SUCCESS;
                break;
            case 1000:
                QualatecPaymentProvider.log("transaction failed " + transactionId);
                status = QualatecPaymentProvider$PaymentStatus.FAILED;
                break;
            case 2000:
                QualatecPaymentProvider.log("transaction canceled " + transactionId);
                status = QualatecPaymentProvider$PaymentStatus.CANCELED;
                break;
            default:
                QualatecPaymentProvider.log("transaction failed and the reason is " + message + " " + transactionId);
                status = QualatecPaymentProvider$PaymentStatus.FAILED;
                break;
        }
        if (transactionId == null) {
            QualatecPaymentProvider.log("onPayCallback(): Error, transactionId is NULL");
            transactionId = "";
        }
        QualatecPaymentProvider.purchaseResponse(QualatecPaymentProvider.classHandle, status.intValue(), transactionId);
    }
}
