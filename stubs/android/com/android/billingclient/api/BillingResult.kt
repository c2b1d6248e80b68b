// Stand-in for Google Play Billing's BillingResult (response code 0 OK, 1 USER_CANCELED, -1 SERVICE_DISCONNECTED, 8 ITEM_NOT_OWNED).
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String)
