/*
 * Builds the placement's event parameters, adds the bean's campaign id, ad id and a bid through
 * AdUtils.putIfValid, and sends them to the shared BidManager instance when run.
 */
package com.mibera.sdk.bidding;

import com.mibera.sdk.bean.AdBean;

import org.json.JSONObject;

/**
 * Reports an ad's impression as a view event (301) of its placement.
 */
public class ImpressionReportTask implements Runnable {

    public final AdBean bean;
    public final String placementId;

    public ImpressionReportTask(AdBean bean, String placementId) {
        this.bean = bean;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        JSONObject params = AdUtils.createPidJson(placementId);
        AdUtils.putIfValid(params, "cid", bean.campaignId);
        AdUtils.putIfValid(params, "adid", bean.adId);
        // The bid is fixed at 0 for every impression this task reports.
        AdUtils.putIfValid(params, "bid", 0);
        BidManager.BidManagerHolder.instance.sendEvent(301, params);
    }
}
