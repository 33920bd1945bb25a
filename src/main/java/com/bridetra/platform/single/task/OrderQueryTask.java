package com.bridetra.platform.single.task;

import android.content.Context;

import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.polling.PendingOrderQueue;

/**
 * Asks the server (queryOrderById) every two seconds about the queued card orders until each is
 * paid or failed (PayOrder hears the answers); an order still open after a minute is asked once more
 * with retryOnDealing, which reports it as still being dealt with.
 */
public class OrderQueryTask implements Runnable {

    public enum State {
        INVALID, RUNNING
    }

    private static final long INTERVAL = 2000;
    private static final long LIMIT = 60000;
    private volatile State state = State.INVALID;

    public OrderQueryTask(Context context) {
    }

    public State getState() {
        return state;
    }

    @Override
    public void run() {
        state = State.RUNNING;
        PendingOrderQueue queue = PendingOrderQueue.getInstance();
        try {
            while (!queue.getOrders().isEmpty()) {
                Thread.sleep(INTERVAL);
                for (PayOrder order : queue.getOrders()) {
                    if ("2".equals(order.status) || "3".equals(order.status)) {
                        queue.removeOrder(order);
                        continue;
                    }
                    order.retryOnDealing = System.currentTimeMillis() - order.startTime > LIMIT;
                    if (order.retryOnDealing) {
                        queue.removeOrder(order);
                    }
                    order.queryOrder();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        state = State.INVALID;
    }
}
