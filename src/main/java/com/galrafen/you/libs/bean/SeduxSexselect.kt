/*
 * Serializable wrapper that carries one AdIdBean in its ad_device field.
 */
package com.galrafen.you.libs.bean

import java.io.Serializable

data class SeduxSexselect(val ad_device: AdIdBean) : Serializable
