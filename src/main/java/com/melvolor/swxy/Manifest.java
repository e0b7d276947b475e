/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.melvolor.swxy;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.melvolor.swxy.permission.JPUSH_MESSAGE";
  }
}
