/*
 * Six int constants, 2131427328 to 2131427333, one apart in name order; menu_bookmark and
 * menu_search reuse names that other classes give different values.
 */
package com.garneria.lib.core;

public  final class MenuResources {
  public static final int drawer_view = 2131427328;

  public static final int menu_bookmark = 2131427329;

  public static final int menu_done = 2131427330;

  public static final int menu_main = 2131427331;

  public static final int menu_search = 2131427332;

  public static final int menu_share = 2131427333;
}
