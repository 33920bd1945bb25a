package com.bridetra.platform.single.payment.channel;

/** A step of a payment that the pay container starts with the view's data. */
public abstract class PayTask {

    public abstract void execute(Object... args);
}
