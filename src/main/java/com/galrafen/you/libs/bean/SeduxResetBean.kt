/*
 * Serializable holder of a discount-popup flag and a remaining time.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class SeduxResetBean(val pop_discount: Boolean, val residue_time: Long): Serializable
