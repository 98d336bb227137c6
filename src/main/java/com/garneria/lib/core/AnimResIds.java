/*
 * Holds four animation resource IDs as compile-time constants, numbered upward by one from enter,
 * so up_to_down_exit is 0x7F020003.
 */
package com.garneria.lib.core;

/**
 * These are anim IDs with type byte 0x02; enter is 2130837504, or 0x7F020000. Type byte 0x01 is taken by attr,
 * which aapt always puts first.
 */
public  final class AnimResIds {
  public static final int enter = 2130837504;

  public static final int exit = 2130837505;

  public static final int up_down_enter = 2130837506;

  public static final int up_to_down_exit = 2130837507;
}
