/*
 * Serializable record pairing sender and recipient ids and URLs with a type.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class SeduxThemesBuleBean(
    val from_user_id: String,
    val from_user_url: String,
    val to_user_id: String,
    val to_user_url: String,
    val type: String
) : Serializable
