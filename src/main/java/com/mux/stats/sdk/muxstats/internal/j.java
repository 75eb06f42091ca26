/*
 * Returns a new m built from the given value, typed as a Kotlin ReadWriteProperty.
 */
package com.mux.stats.sdk.muxstats.internal;

public final class j {
  public static final kotlin.properties.ReadWriteProperty a(Object value) {
    return new m(value);
  }
}
