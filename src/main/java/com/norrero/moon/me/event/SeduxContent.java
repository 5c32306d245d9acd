/*
 * Empty class with no fields or methods, so it can only serve as a marker type.
 */
package com.norrero.moon.me.event;

public class SeduxContent {
}
