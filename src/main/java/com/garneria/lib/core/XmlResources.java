/*
 * Four int constants, 2131820544 through 2131820547, one apart in name order.
 */
package com.garneria.lib.core;

public  final class XmlResources {
  public static final int appsettings = 2131820544;

  public static final int defaultvalues = 2131820545;

  public static final int provider_paths = 2131820546;

  public static final int searchable = 2131820547;
}
