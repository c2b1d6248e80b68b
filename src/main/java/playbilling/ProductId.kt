/*
 * Holds the billing product id strings, and PRODUCT_COIN is the only entry.
 */
package playbilling

enum class ProductId(val value: String) {
    PRODUCT_COIN("pridarex_coin"),
}
