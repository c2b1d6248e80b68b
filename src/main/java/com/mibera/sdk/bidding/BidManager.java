package com.mibera.sdk.bidding;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Queues the SDK's events and posts each one to the event URL of the config. Queueing and
 * draining run on one thread, so no event is cleared before it is dispatched.
 */
public class BidManager {

    public final ConcurrentLinkedQueue<BidEvent> events = new ConcurrentLinkedQueue<>();
    public volatile String customUserId;
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void sendEvent(final int id, final JSONObject data) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                events.add(new BidEvent(id, data));
                new QueueDrainer(BidManager.this).run();
            }
        });
    }

    /**
     * Posts the event, encrypted as RequestParams builds event reports. Without a config or an
     * event URL the event is dropped.
     */
    public void dispatch(BidEvent event) {
        try {
            SdkConfig config = (SdkConfig) Registry.RegistryHolder.INSTANCE.getObject("Config");
            String url = (config != null && config.eventConfig != null) ? config.eventConfig.url : null;
            if (TextUtils.isEmpty(url)) {
                SdkLogger.debug("event " + event.id + " dropped: no event url");
                return;
            }
            ConcurrentLinkedQueue<BidEvent> one = new ConcurrentLinkedQueue<>();
            one.add(event);
            HttpRequest.HttpRequestBuilder builder = AdUtils.createPostRequest();
            builder.url = RequestParams.buildUrl(url);
            builder.headers = AdUtils.buildHeaders();
            builder.body = new BidRequestBody(RequestParams.buildEventPayload(one));
            builder.connectTimeout = 3000;
            builder.readTimeout = 6000;
            builder.tag = "event";
            builder.ignoreResponse = true;
            builder.send(AdUtils.getApplication());
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public static final class BidManagerHolder {
        public static final BidManager instance = new BidManager();
    }
}
