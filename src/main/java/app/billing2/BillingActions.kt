/*
 * Builds package-scoped action names for billing broadcasts; the three wait and purchase names are
 * aliases, so show-wait equals begin, purchase equals success and hide-wait equals failure.
 */
package app.billing2

import android.content.Context

object BillingActions {
    fun beginAction(context: Context) = "${context.packageName}.billing.begin"
    fun successAction(context: Context) = "${context.packageName}.billing.success"
    fun failureAction(context: Context) = "${context.packageName}.billing.failure"
    fun updateAction(context: Context) = "${context.packageName}.billing.update"

    fun showWaitAction(context: Context) = beginAction(context)
    fun purchaseAction(context: Context) = successAction(context)
    fun hideWaitAction(context: Context) = failureAction(context)
}
