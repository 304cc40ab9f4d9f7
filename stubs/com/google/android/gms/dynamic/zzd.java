package com.google.android.gms.dynamic;

/**
 * Stand-in for Play Services' wrapped-object type, which is not served: an object handed across the
 * wrapper interfaces. zze makes and opens it.
 */
public interface zzd {
}
