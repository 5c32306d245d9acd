/*
 * Immutable bundle of feature switches, view limits and timing counts that nests the link
 * settings, with equality and copy from the data class.
 */
package com.norrero.moon.main.model

import com.galrafen.you.libs.bean.OGYFullBean
import java.io.Serializable

data class SeduxToolbarBean(
    val sensitive_switch: Boolean,
    val vip_daily_view_limit: Int,
    val user_total_view_limit: Int,
    val app_config: AppConfigBean,
    val system_hide_fantasies: Boolean,
    val enable_new_premium_page: Boolean,
    val app_sls: OGYFullBean,
    val privacy_switch: Int,
    val vpn_check_duration : Int,
    val vpn_check_interval : Int,
    val vpn_minimum_cold_start_interval : Int,
) : Serializable
