/*
 * Declares an empty class with no fields or methods.
 */
package com.norrero.moon.register;

public class EmptyStub {
}
