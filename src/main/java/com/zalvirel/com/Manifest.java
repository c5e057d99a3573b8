/*
 * Holds one custom permission name as a string constant in the nested permission class.
 */
package com.zalvirel.com;

public final class Manifest {
  public Manifest() {
  }

  public static final class permission {
    /**
     * 极光推送消息接收自定义权限
     */
    public static final String JPUSH_MESSAGE =
        "com.antbyte.mmsh.permission.JPUSH_MESSAGE";
  }
}
