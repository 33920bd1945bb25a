package com.cydevan.fusion.payment.qualatec;

import com.cydevan.fusion.Globals;
import com.qualatec.securitypay.IPayCallback;
import com.qualatec.securitypay.MobilePayer;

final class QualatecPaymentProvider$1 implements Runnable {
    final String order;

    QualatecPaymentProvider$1(String order) {
        this.order = order;
    }

    @Override // java.lang.Runnable
    public void run() {
        IPayCallback mCallback = new QualatecPaymentProvider$1$1(this);
        QualatecPaymentProvider.log("QualatecPaymentProvider: make purchase payment, order: " + this.order);
        MobilePayer.pay(this.order, Globals.getActivity(), mCallback, 2000);
    }
}
