/*
 * Integer ids for data-binding properties, with _all as 0 and the named properties numbered 1 to
 * 5.
 */
package com.zalvirel.com;

public class BR {







  public static final int data = 1;

  public static final int idNum = 4;

  public static final int isSend = 2;

  public static final int msgCode = 5;

  public static final int _all = 0;

  public static final int check = 3;
}
