/*
 * Serializable payload whose defaults (false, zero, empty lists and empty title) let it be built
 * with no arguments.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class VRealtimeSolidBean(
    val pop_discount:Boolean=false,
    val residue_time:Long=0,//剩余时间
    val premium_products:List<SeduxFratureError> = emptyList(),
    val premium_products_title:String="",
    val premium_products_rights:List<String> = emptyList()
) :Serializable
