/*
 * Serializable holder for an ad id, a UUID and tracker info.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class AdIdBean(
    val adid: String,
    val uuid: String,
    val tracker_info: String
) : Serializable
