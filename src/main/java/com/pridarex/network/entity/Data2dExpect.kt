/*
 * Carries one result record (number, set, value and the related result codes) plus two separately
 * priced product slots, "fs" and "wave_band". Each insert method copies a PurchaseProduct's id,
 * name and promotion status into one slot, taking the price from getPayPrice and the promotion
 * price from discountPrice. The pay-status and result fields have private setters, so outside code
 * can only read them.
 */
package com.pridarex.network.entity

import com.google.gson.annotations.SerializedName

open class Data2dExpect {
    var  fs_production_id: String? = null
    var  fs_production_name: String? = null
    var  fs_production_price: String? = null
    var  fs_production_promotion_price: String? = null
    var  fs_production_promotion_status: Int? = null
    var  fs_value_pay_status: Int? =null
        private set
    var  wave_band_production_id: String? = null
    var  wave_band_production_name: String? = null
    var  wave_band_production_price: String? = null
    var  wave_band_production_promotion_price: String? = null
    var  wave_band_production_promotion_status: Int? = null
    var  wave_band: Int? = null
        private set
    var  wave_band_pay_status: Int? = null
        private set
    /**
     * Gson fills number from the key NUMBER, or from number or open_code when one of those appears
     * instead; if several appear, the last one read wins.
     */
    @SerializedName(value = "NUMBER", alternate = ["number", "open_code"]) var  number: String? = null
    var  set: String? = null
    var  value: String? = null
    var  odd_even: Int? = null
        private set
    var  first_value: String? = null
    var  first_value_result: Int? = null
        private set
    var  second_value: String? = null
    var  second_value_result: Int? = null
        private set
    var  odd_even_result: Int? = null
        private set
    var  wave_band_result: Int? = null
        private set
    var  expect: String? = null
    var  date: String? = null

    /**
     * Overwrites only the fs slot and leaves the wave_band slot and results untouched; e.g. price
     * "5" and promotion price "3" give fs_production_price "3" and fs_production_promotion_price
     * "5" when ToolbarUtil.isPromoted is true, or "5" and "" when it is false.
     */
    fun insertFsProduct(product: PurchaseProduct) {
        fs_production_id = product.product_id
        fs_production_name = product.product_name
        fs_production_price = product.getPayPrice()
        fs_production_promotion_price = product.discountPrice
        fs_production_promotion_status = product.promotion_status
    }

    /**
     * Does the same copy as insertFsProduct but into the wave_band slot, so the two slots can hold
     * different products.
     */
    fun insertWaveProduct(product: PurchaseProduct) {
        wave_band_production_id = product.product_id
        wave_band_production_name = product.product_name
        wave_band_production_price = product.getPayPrice()
        wave_band_production_promotion_price = product.discountPrice
        wave_band_production_promotion_status = product.promotion_status
    }

}
