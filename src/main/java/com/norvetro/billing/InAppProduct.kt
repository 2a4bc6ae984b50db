/*
 * Holds one product's price data and builds a label from its ISO 8601 period, so P1W with price
 * 4.99 gives "Then 4.99/week".
 */
package com.norvetro.billing

class InAppProduct {
    var productId = ""
    var price = ""
    var title = ""
    var priceStart = ""
    var priceAmountMicros: Long = 0
    var subscriptionPeriod = ""

    fun getPriceText(): String {
        return when (subscriptionPeriod) {
            "P1W" -> "Then $price/week"
            "P3M" -> "Then $price/quarter"
            else -> "Then $price"
        }
    }
}
