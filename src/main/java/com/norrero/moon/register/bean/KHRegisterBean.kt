/*
 * Holds one set of match settings: an age range, a maximum distance, an online-only flag and three
 * optional cover lists, each with a status flag defaulting to true. Being Serializable, the bean
 * can go through Java object serialization.
 */
package com.norrero.moon.register.bean

import java.io.Serializable

data class KHRegisterBean(
    var minAge: Int,
    var maxAge: Int,
    var distanceMax: Int,
    var online_only: Int,
    var intention: List<BQCCoverBean>?,
    var fantasies: List<BQCCoverBean>?,
    var interests: List<BQCCoverBean>?,
    var intentionStatus: Boolean = true,
    var fantasiesStatus: Boolean = true,
    var interestsStatus: Boolean = true
) : Serializable {
    /**
     * This is an overload, not an override of equals(Any?). Kotlin picks it only when the
     * argument's static type is KHRegisterBean. The lists are compared with List.equals, element
     * by element in order, so the same covers in a different order count as unequal, and null
     * equals only null.
     */
    fun equals(other: KHRegisterBean): Boolean {
        if (minAge != other.minAge) return false
        if (maxAge != other.maxAge) return false
        if (distanceMax != other.distanceMax) return false
        if (online_only != other.online_only) return false
        if (intention != other.intention) return false
        if (fantasies != other.fantasies) return false
        if (interests != other.interests) return false
        if (intentionStatus != other.intentionStatus) return false
        if (fantasiesStatus != other.fantasiesStatus) return false
        return interestsStatus == other.interestsStatus
    }
}
