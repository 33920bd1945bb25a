package com.bridetra.platform.single.polling;

import com.bridetra.platform.single.pay.PayOrder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The card orders the server has not settled yet; OrderQueryTask polls them. */
public class PendingOrderQueue {

    private static PendingOrderQueue instance;
    private final List<PayOrder> orders = new CopyOnWriteArrayList<PayOrder>();

    public static synchronized PendingOrderQueue getInstance() {
        if (instance == null) {
            instance = new PendingOrderQueue();
        }
        return instance;
    }

    public void addOrder(PayOrder order) {
        orders.add(order);
    }

    public void removeOrder(PayOrder order) {
        orders.remove(order);
    }

    public List<PayOrder> getOrders() {
        return orders;
    }
}
