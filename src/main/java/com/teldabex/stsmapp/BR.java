/*
 * Holds integer ids for data-binding properties, with _all as 0 and bean as 1.
 */
package com.teldabex.stsmapp;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}
