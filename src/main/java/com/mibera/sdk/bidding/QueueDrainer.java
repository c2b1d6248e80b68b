/*
 * Dispatches each queued bid event through the manager in iteration order, then empties the queue,
 * and leaves a null or empty queue untouched.
 */
package com.mibera.sdk.bidding;

public class QueueDrainer implements Runnable {

    public final BidManager manager;

    public QueueDrainer(BidManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.events == null || manager.events.isEmpty()) {
            return;
        }
        for (BidEvent event : manager.events) {
            manager.dispatch(event);
        }
        manager.events.clear();
    }
}
