package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Play Services' fragment-wrapper interface, which is not served: the calls a wrapper
 * such as zzh forwards to its fragment. Getters go in alphabetical order: a() activity, b() arguments,
 * c() id, d() parent fragment, e() resources, f() retain instance, g() tag, h() target fragment,
 * i() target request code, j() user-visible hint, k() view, l() added, m() detached, n() hidden,
 * o() in layout, p() removing, q() resumed, r() visible.
 */
public interface zzc {
    zzd a();

    Bundle b();

    int c();

    zzc d();

    zzd e();

    boolean f();

    String g();

    zzc h();

    int i();

    boolean j();

    zzd k();

    boolean l();

    boolean m();

    boolean n();

    boolean o();

    boolean p();

    boolean q();

    boolean r();

    /** registerForContextMenu of the wrapped view. */
    void a(zzd view);

    /** unregisterForContextMenu of the wrapped view. */
    void b(zzd view);

    /** setHasOptionsMenu. */
    void a(boolean hasMenu);

    /** setMenuVisibility. */
    void b(boolean menuVisible);

    /** setRetainInstance. */
    void c(boolean retain);

    /** setUserVisibleHint. */
    void d(boolean isVisibleToUser);

    void a(Intent intent);

    void a(Intent intent, int requestCode);

    /** The base class that wrappers extend. */
    abstract class zza implements zzc {
    }
}
