package com.mibera.sdk.bidding;

public class QueueDrainer implements Runnable {

    public final BidManager loader;

    public QueueDrainer(BidManager loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.events == null || loader.events.isEmpty()) {
            return;
        }
        for (BidEvent event : loader.events) {
            loader.dispatch(event);
        }
        // The queue is cleared only after every event in it has been dispatched.
        loader.events.clear();
    }
}
