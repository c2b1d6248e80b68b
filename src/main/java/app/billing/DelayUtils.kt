/*
 * Billing constants: two product ids, the second reused as the purchase array, plus a
 * package-scoped update action name.
 */
package app.billing

import android.content.Context
import playbilling.ProductId

object DelayUtils {
    val skus = listOf(ProductId.PRODUCT_COIN.value, "pridarex_vip_monthly")

    val purchaseIdArray = arrayOf(skus[1])

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    fun actionName(context: Context) = "${context.packageName}.premium.update"
}
