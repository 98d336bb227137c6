/*
 * Holds the app's colour resource IDs as compile-time constants, for calls that take a colour
 * resource ID rather than a colour value.
 */
package com.garneria.lib.core;

/**
 * These are color IDs with type byte 0x05; black is 2131034112, or 0x7F050000.
 */
public  final class ColorIds {
  public static final int black = 2131034112;

  public static final int colorAccent = 2131034113;

  public static final int colorPrimary = 2131034114;

  public static final int colorPrimaryDark = 2131034115;

  public static final int darkappcolor = 2131034116;

  public static final int darkgrey = 2131034117;

  public static final int grey = 2131034118;

  public static final int grey_200 = 2131034119;

  public static final int grey_50 = 2131034120;

  public static final int grey_70 = 2131034121;

  public static final int liteappcolor = 2131034122;

  public static final int transparent = 2131034123;

  /**
   * Entries run in name order, each one above the last, so white, the thirteenth entry, is
   * 0x7F05000C.
   */
  public static final int white = 2131034124;
}
