/*
 * Serializable product record that keeps its prices, limits and sorting as strings, with two
 * boolean flags and an integer saving.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class Product(
    val product_id: String,
    val origin_price: String,
    val price: String,
    val promotion: String,
    val category: String,
    val recommend: String,
    val time_limit: String,
    val time_unit: String,
    val week_price: String,
    val sorting: String,
    val is_current: Boolean,
    val is_discounted: Boolean,
    val saving: Int,
    val offer_id: String,
    val description: String
) : Serializable
