package com.sedux.freyr;

/**
 * The app's binding-variable ids, as the data-binding compiler generates them (BR): 0 is "all
 * properties", then one id per variable name that a bound layout declares (cubic and cubic_base
 * declare "bean").
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}
