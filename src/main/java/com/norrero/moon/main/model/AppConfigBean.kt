/*
 * Immutable holder of policy and agreement link addresses plus a support email, usable with Java
 * serialization.
 */
package com.norrero.moon.main.model

import java.io.Serializable

data class AppConfigBean(
    val privacy_url: String,
    val terms_url: String,
    val payment_agreement_url: String,
    val community_guidelines_url: String,
    val support_email: String,
): Serializable
