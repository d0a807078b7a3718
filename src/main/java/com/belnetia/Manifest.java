/*
 * Holds permission name strings as constants so other code can refer to them without repeating
 * literals.
 */
package com.belnetia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.belnetia.permission.C2D_MESSAGE";
    public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
  }
}
