/*
 * On click, tells the offer wall activity that it was closed and only then finishes it, so the
 * notice comes first.
 */
package com.mibera.sdk.bidding;

import android.view.View;

import com.mibera.sdk.OfferWallActivity;

public class CloseClickListener implements View.OnClickListener {

    public final OfferWallActivity activity;

    public CloseClickListener(OfferWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyClosed();
        activity.finish();
    }
}
