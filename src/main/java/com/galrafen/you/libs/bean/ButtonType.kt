/*
 * Serializable pair of a button's type string and its display text.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class ButtonType(
    val type: String,
    val text: String
) : Serializable
