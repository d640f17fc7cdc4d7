/*
 * Holds three custom permission name strings as constants in a nested permission class.
 */
package com.evvibex;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.evvibex.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.evvibex.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.evvibex.permission.MIPUSH_RECEIVE";
  }
}
