/*
 * Serializable popup content: title, body text, buttons and gift strings.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class PopupBean(
    val title: String,
    val content: String,
    val buttons: ArrayList<ButtonType>,
    val gifts: ArrayList<String>
) : Serializable
