/*
 * Empty internal singleton in the router package, with no members.
 */
package com.galrafen.you.libs.base.router

internal object SeduxLayerRevolve {
}
