/*
 * Declares an empty class with no fields, methods or parse.
 */
package com.norrero.moon.me.bean;

public class SeduxCubicSmartBean {}
