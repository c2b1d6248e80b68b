/*
 * Sends impression and click tracker requests for ad beans; two static queues remember which beans
 * were already handled, so repeat calls for the same bean are ignored.
 */
package com.mibera.sdk.bidding;

import android.content.Context;

import com.mibera.sdk.bean.AdBean;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TrackerDispatcher {

    /**
     * Shared by all callers; this class only adds to these queues, so every recorded bean stays in
     * them.
     */
    public static ConcurrentLinkedQueue<AdBean> impressionTracked = new ConcurrentLinkedQueue<AdBean>();
    public static ConcurrentLinkedQueue<AdBean> clickTracked = new ConcurrentLinkedQueue<AdBean>();

    public static void trackImpression(Context ctx, String placementId, AdBean bean){
        if(bean == null){
            return;
        }

        // contains compares beans with equals by scanning the whole queue.
        if(impressionTracked.contains(bean)){
            return;
        }

        // Recorded before reporting, with or without trackers, so the report is sent once per bean.
        impressionTracked.add(bean);
        // Posts the impression report to the shared executor, then fires each impression tracker
        // URL as a silent GET with 30 s connect and 60 s read timeouts.
        ThreadPoolHolder.executor.execute(new ImpressionReportTask(bean, placementId));

        List<String> trackers = bean.getImptrackers();
        if (trackers!=null && !trackers.isEmpty()) {
            for (String trackerUrl : trackers) {
                HttpRequest.HttpRequestBuilder request = AdUtils.createGetRequest();
                request.url = trackerUrl;
                request.readTimeout = 60 * 1000;
                request.connectTimeout = 30 * 1000;
                request.silent = true;
                request.send(ctx);
            }
        }
    }

    public static void trackClick(Context ctx, AdBean bean){
        if(bean == null){
            return;
        }

        // Unlike impressions, a bean is recorded only after its click trackers are sent; a bean
        // with no trackers is never recorded, so each call checks it again.
        if(clickTracked.contains(bean)){
            return;
        }

        List<String> trackers = bean.getClktrackers();
        if (trackers != null && !trackers.isEmpty()) {
            for (String trackerUrl : trackers) {
                HttpRequest.HttpRequestBuilder request = AdUtils.createGetRequest();
                request.url = trackerUrl;
                request.readTimeout = 60 * 1000;
                request.connectTimeout = 30 * 1000;
                request.silent = true;
                request.send(ctx);
            }

            clickTracked.add(bean);
        }
    }
}
