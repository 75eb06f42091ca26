package com.lorvorio.hbo.tv;

/**
 * The array is final but still mutable, so callers can change its elements.
 */
public final class CountryCodes {

  /** A list of country codes. */
  public final static String[] codes = new String[] {"HKG", "SGP", "MYS", "IDN", "PHL", "TWN", "THA"};
}
