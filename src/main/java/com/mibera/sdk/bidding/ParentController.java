package com.mibera.sdk.bidding;

import com.mibera.sdk.utils.error.AdTimingError;

/**
 * What a {@link WebViewController} reports to: the load result and the page's status, reward and
 * click events. The base does nothing with them.
 */
public class ParentController {

    public OfferInfo offer;

    public void onInitResult(boolean success, AdTimingError error) {
    }

    public void setOwLoadStatus(String status) {
    }

    public void sendReward(String reward) {
    }

    public void clickCampaign(String url) {
    }
}
