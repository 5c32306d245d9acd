/*
 * Empty marker interface; SeduxCheckWhitebg implements it.
 */
package com.galrafen.you.libs.widget.list.page;

public interface SeduxAuth {
}
