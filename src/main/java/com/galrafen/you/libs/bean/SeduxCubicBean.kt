/*
 * Serializable offer with remaining time, discount, premium Product and currency code.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class SeduxCubicBean(
    val residue_time: Long,
    val discount: Int,
    val premium_product: Product,
    val price_currency_code: String
) : Serializable
