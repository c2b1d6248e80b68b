/*
 * Describes a purchasable product whose two derived prices depend on
 * ToolbarUtil.isPromoted(promotion_status). getPayPrice gives the amount to charge, and
 * discountPrice gives the regular price, but only while the product is promoted. Data2dExpect
 * copies both into its product slots.
 */
package com.pridarex.network.entity

import android.os.Parcel
import android.os.Parcelable
import util.ToolbarUtil

/**
 * 商品
 */
class PurchaseProduct() : Parcelable {
    val promotion_status: Int = 0

    val location_id: String = ""

    val product_id: String = ""

    val product_name: String = ""

    val product_price: String = ""

    val product_promotion_price: String = ""
    /**
     * Yields product_price when promoted and an empty string otherwise; e.g. price "5" gives "5"
     * when promoted and "" when not.
     */
    val discountPrice: String
        /**
         * 获取折扣价格
         */
        get() = if (ToolbarUtil.isPromoted(promotion_status)) product_price else ""

    /**
     * Returns product_promotion_price when promoted, else product_price; e.g. price "5" and
     * promotion "3" give "3" when promoted and "5" when not.
     */
    fun getPayPrice(): String {
        return if (ToolbarUtil.isPromoted(promotion_status)) product_promotion_price else product_price
    }

    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<PurchaseProduct> {
        override fun createFromParcel(parcel: Parcel): PurchaseProduct {
            return PurchaseProduct(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseProduct?> {
            return arrayOfNulls(size)
        }
    }
}
