/*
 * Integer ids for the bindable property names: _all is 0 and the others are numbered from 1.
 */
package com.pridarex;

public class BR {
  public static final int _all = 0;

  public static final int drawLeft = 1;

  public static final int drawRight = 2;

  public static final int icon = 3;

  public static final int text = 4;

  public static final int toolbarBackground = 5;
}
