package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Wraps a support Fragment and forwards each call to it, wrapping views and fragments on the way
 * out.
 */
public final class zzh extends zzc.zza {
    private Fragment a;

    private zzh(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * Returns null for a null fragment, so d() and h() yield null rather than a wrapper around
     * nothing.
     */
    public static zzh a(Fragment fragment) {
        if (fragment != null) {
            return new zzh(fragment);
        }
        return null;
    }

    @Override
    public zzd a() {
        // The returned view is wrapped the same way that a(zzd) unwraps it.
        return zze.a(this.a.g());
    }

    @Override
    public void a(Intent intent) {
        this.a.a(intent);
    }

    @Override
    public void a(Intent intent, int i) {
        this.a.a(intent, i);
    }

    @Override
    public void a(zzd zzd) {
        // The unwrapped object is cast to View. Anything else wrapped in zzd throws
        // ClassCastException.
        View view = (View) zze.a(zzd);
        this.a.a(view);
    }

    @Override
    public void a(boolean z) {
        this.a.c(z);
    }

    @Override
    public Bundle b() {
        return this.a.d();
    }

    @Override
    public void b(zzd zzd) {
        View view = (View) zze.a(zzd);
        this.a.b(view);
    }

    @Override
    public void b(boolean z) {
        this.a.d(z);
    }

    @Override
    public int c() {
        return this.a.b();
    }

    @Override
    public void c(boolean z) {
        this.a.b(z);
    }

    @Override
    public zzc d() {
        // Goes through the factory, so a missing fragment gives null.
        return a(this.a.j());
    }

    @Override
    public void d(boolean z) {
        this.a.e(z);
    }

    @Override
    public zzd e() {
        return zze.a(this.a.h());
    }

    @Override
    public boolean f() {
        return this.a.r();
    }

    @Override
    public String g() {
        return this.a.c();
    }

    @Override
    public zzc h() {
        // Same null handling as d().
        return a(this.a.e());
    }

    @Override
    public int i() {
        return this.a.f();
    }

    @Override
    public boolean j() {
        return this.a.s();
    }

    @Override
    public zzd k() {
        return zze.a(this.a.t());
    }

    @Override
    public boolean l() {
        return this.a.k();
    }

    @Override
    public boolean m() {
        return this.a.l();
    }

    @Override
    public boolean n() {
        return this.a.q();
    }

    @Override
    public boolean o() {
        return this.a.n();
    }

    @Override
    public boolean p() {
        return this.a.m();
    }

    @Override
    public boolean q() {
        return this.a.o();
    }

    @Override
    public boolean r() {
        return this.a.p();
    }
}
