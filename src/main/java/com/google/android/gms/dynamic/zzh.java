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
        // The returned activity is wrapped the same way that a(zzd) unwraps a view.
        return zze.a(this.a.getActivity());
    }

    @Override
    public void a(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int i) {
        this.a.startActivityForResult(intent, i);
    }

    @Override
    public void a(zzd zzd) {
        // The unwrapped object is cast to View. Anything else wrapped in zzd throws
        // ClassCastException.
        View view = (View) zze.a(zzd);
        this.a.registerForContextMenu(view);
    }

    @Override
    public void a(boolean z) {
        this.a.setHasOptionsMenu(z);
    }

    @Override
    public Bundle b() {
        return this.a.getArguments();
    }

    @Override
    public void b(zzd zzd) {
        View view = (View) zze.a(zzd);
        this.a.unregisterForContextMenu(view);
    }

    @Override
    public void b(boolean z) {
        this.a.setMenuVisibility(z);
    }

    @Override
    public int c() {
        return this.a.getId();
    }

    @Override
    public void c(boolean z) {
        this.a.setRetainInstance(z);
    }

    @Override
    public zzc d() {
        // Goes through the factory, so a missing fragment gives null.
        return a(this.a.getParentFragment());
    }

    @Override
    public void d(boolean z) {
        this.a.setUserVisibleHint(z);
    }

    @Override
    public zzd e() {
        return zze.a(this.a.getResources());
    }

    @Override
    public boolean f() {
        return this.a.getRetainInstance();
    }

    @Override
    public String g() {
        return this.a.getTag();
    }

    @Override
    public zzc h() {
        // Same null handling as d().
        return a(this.a.getTargetFragment());
    }

    @Override
    public int i() {
        return this.a.getTargetRequestCode();
    }

    @Override
    public boolean j() {
        return this.a.getUserVisibleHint();
    }

    @Override
    public zzd k() {
        return zze.a(this.a.getView());
    }

    @Override
    public boolean l() {
        return this.a.isAdded();
    }

    @Override
    public boolean m() {
        return this.a.isDetached();
    }

    @Override
    public boolean n() {
        return this.a.isHidden();
    }

    @Override
    public boolean o() {
        return this.a.isInLayout();
    }

    @Override
    public boolean p() {
        return this.a.isRemoving();
    }

    @Override
    public boolean q() {
        return this.a.isResumed();
    }

    @Override
    public boolean r() {
        return this.a.isVisible();
    }
}
