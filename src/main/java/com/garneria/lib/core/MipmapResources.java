/*
 * Seventeen int constants from 2131492864 to 2131492880 rise by one in name order with no gaps, a
 * range that overlaps no other class shown.
 */
package com.garneria.lib.core;

public  final class MipmapResources {
  public static final int bookmark = 2131492864;

  public static final int copy = 2131492865;

  public static final int done = 2131492866;

  public static final int email = 2131492867;

  public static final int ic_action_done = 2131492868;

  public static final int ic_action_done_dummy = 2131492869;

  public static final int ic_filter = 2131492870;

  public static final int ic_launcher = 2131492871;

  public static final int ic_notification = 2131492872;

  public static final int ic_search = 2131492873;

  public static final int intro = 2131492874;

  public static final int library = 2131492875;

  public static final int location = 2131492876;

  /**
   * This name holds 2131492877 here but 2131427329 in MenuResources, so the class prefix decides
   * which value a reference gets.
   */
  public static final int menu_bookmark = 2131492877;

  public static final int rateus = 2131492878;

  public static final int settings = 2131492879;

  public static final int sync = 2131492880;
}
