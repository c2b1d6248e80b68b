/*
 * Runs a bid request for a placement. requestBid checks SDK init, reports event 270 and hands a
 * BidRequestTask to the shared executor, which calls back into onResponse or onFailure here. Those
 * callbacks store the parsed bid or an error in public fields. notifyResult then passes the one
 * response object, built around this loader, to the caller's callback and reports 271 or 272
 * depending on whether that response reports success. Because the fields are overwritten on each
 * call, an instance serves one request at a time.
 */
package com.mibera.sdk.bidding;

import com.mibera.sdk.AdTimingAds;
import com.mibera.sdk.bean.BidResponse;
import com.mibera.sdk.bid.AdTimingAdBidRequest;
import com.mibera.sdk.bid.AdTimingAdBidResponse;
import com.mibera.sdk.utils.error.AdTimingError;
import com.mibera.sdk.utils.error.ErrorBuilder;

import org.json.JSONObject;

public class BidLoader implements HttpRequest.HttpCallback {

    public BidResponse bidResponse;
    public BidResponse.Bid.BidInner bidInner;
    public AdTimingAdBidRequest.BidResponseCallback callback;
    public AdTimingError error;
    public String pid;
    public AdTimingAdBidResponse response;

    public BidLoader() {
        response = new AdTimingAdBidResponse(this);
    }

    /**
     * When the SDK is not initialized, error 401 goes straight to the passed callback and no
     * request task is created.
     */
    public void requestBid(AdTimingAdBidRequest bidRequest, AdTimingAdBidRequest.BidResponseCallback callback) {
        pid = bidRequest.getPid();
        if (!AdTimingAds.isInit()) {
            error = ErrorBuilder.build(401);
            notifyResult(callback);
            return;
        }

        AdUtils.reportEventWithBid(270, pid, true);

        // Stored before the task starts, since the network callbacks on another thread read this
        // field rather than the parameter.
        this.callback = callback;
        BidRequestTask requestTask = new BidRequestTask(this,
                Registry.RegistryHolder.INSTANCE.get("AppKey", String.class),
                pid,
                bidRequest.getBidFormat(),
                bidRequest.getTimeout(),
                bidRequest.getTestMode() ? 1 : 0);
        ThreadPoolHolder.executor.execute(requestTask);
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        try {
            int code = httpResponse.statusCode;
            SdkLogger.debug("Bid : " + code);

            if (code == 200) {
                //success, bid;
                String resp = httpResponse.body.read();
                bidResponse = AdUtils.parseBidResponse(resp);
                // Only the first bid of the first seat is used; an empty list throws here and is
                // turned into error 406 below.
                bidInner = bidResponse
                        .getSeatBid().get(0)
                        .getBidInnerList().get(0);
                if (bidInner == null) {
                    error = ErrorBuilder.build(405);
                }
            } else if (code == 400) {
                String respString = httpResponse.body.read();
                JSONObject json = new JSONObject(respString);
                // optInt yields 0 when the body has no nbr field, giving the message "nbr : 0".
                int nbr = json.optInt("nbr");
                error = new AdTimingError(405, "nbr : " + nbr);
            } else if (code == 204) {
                error = ErrorBuilder.build(405);
            } else {
                error = ErrorBuilder.build(404);
            }
            notifyResult(callback);
        } catch (Exception e) {
            error = ErrorBuilder.build(406);
            ErrorReporter.getInstance().report(e);
            notifyResult(callback);
        }
    }

    public final void notifyResult(AdTimingAdBidRequest.BidResponseCallback callback) {
        if (callback != null) {
            callback.onBidResult(response);
        }

        // Event 271 follows a successful response and 272 every other outcome, whether or not a
        // callback was given.
        if (response != null && response.isSuccess()) {
            AdUtils.reportEventWithBid(271, pid, true);
        } else {
            AdUtils.reportEventWithBid(272, pid, true);
        }
    }

    @Override
    public void onFailure(String msg) {
        SdkLogger.debug("Bid : " + msg);
        error = ErrorBuilder.build(404);
        notifyResult(callback);
    }
}
