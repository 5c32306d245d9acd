/*
 * Serializable wrapper that holds a single PopupBean as its popup.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class HIUAuthFadeBean(
    val popup: PopupBean
) : Serializable
