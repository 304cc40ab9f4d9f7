package com.google.android.gms.dynamic;

/**
 * Stand-in for Play Services' object wrapper, which is not served: a(Object) wraps an object into a
 * zzd and a(zzd) takes it out again.
 */
public final class zze implements zzd {
    private final Object a;

    private zze(Object object) {
        this.a = object;
    }

    public static zzd a(Object object) {
        return new zze(object);
    }

    public static Object a(zzd wrapped) {
        return wrapped == null ? null : ((zze) wrapped).a;
    }
}
