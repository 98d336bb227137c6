/*
 * Holds four style resource IDs as compile-time constants, numbered upward by one in name order.
 */
package com.garneria.lib.core;

/**
 * These are style IDs with type byte 0x0F; AnimationPopup is 2131689472, or 0x7F0F0000.
 */
public  final class StyleResources {
  public static final int AnimationPopup = 2131689472;

  public static final int ChapterNotesDialog = 2131689473;

  public static final int SelectBookDialog = 2131689474;

  public static final int SettingsTheme = 2131689475;
}
