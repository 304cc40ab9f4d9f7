/*
 * Adapts a support-library Fragment to the IFragmentWrapper binder interface by holding one
 * fragment and forwarding each call to it. Plain values such as ids, tags, flags, intents and
 * Bundles pass straight through. Objects the interface cannot carry directly (the activity,
 * resources and view) go out through ObjectWrapper.wrap, and views come in through
 * ObjectWrapper.unwrap. Related fragments come back as new wrappers built by the static wrap
 * factory, which is the only way to create an instance because the constructor is private.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public final class zzh extends IFragmentWrapper.Stub {
    /**
     * The wrapped fragment; it is assigned only by the constructor and is the receiver of every
     * forwarded call.
     */
    private Fragment fragment;

    /**
     * Private so that callers must go through wrap, which never builds a wrapper around a null
     * fragment.
     */
    private zzh(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null for a null fragment, so getParentFragment() and getTargetFragment() yield null
     * rather than a wrapper around nothing.
     */
    public static zzh wrap(Fragment fragment) {
        if (fragment != null) {
            return new zzh(fragment);
        }
        return null;
    }

    @Override
    public IObjectWrapper getActivity() {
        // The returned activity is wrapped the same way that registerForContextMenu unwraps a view.
        return ObjectWrapper.wrap(this.fragment.getActivity());
    }

    /**
     * Intents and request codes cross the interface as they are, so starting activities needs no
     * wrapping.
     */
    @Override
    public void startActivity(Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void registerForContextMenu(IObjectWrapper wrappedView) {
        // The unwrapped object is a View. Anything else wrapped in it throws
        // ClassCastException.
        View view = ObjectWrapper.unwrap(wrappedView);
        this.fragment.registerForContextMenu(view);
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        this.fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public Bundle getArguments() {
        return this.fragment.getArguments();
    }

    /**
     * Mirrors registerForContextMenu: the argument must unwrap to a View, or the cast fails.
     */
    @Override
    public void unregisterForContextMenu(IObjectWrapper wrappedView) {
        View view = ObjectWrapper.unwrap(wrappedView);
        this.fragment.unregisterForContextMenu(view);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        this.fragment.setMenuVisibility(menuVisible);
    }

    @Override
    public int getId() {
        return this.fragment.getId();
    }

    @Override
    public void setRetainInstance(boolean retain) {
        this.fragment.setRetainInstance(retain);
    }

    @Override
    public IFragmentWrapper getParentFragment() {
        return wrap(this.fragment.getParentFragment());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.fragment.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Resources, like the activity, go back wrapped rather than as a plain value.
     */
    @Override
    public IObjectWrapper getResources() {
        return ObjectWrapper.wrap(this.fragment.getResources());
    }

    @Override
    public boolean getRetainInstance() {
        return this.fragment.getRetainInstance();
    }

    @Override
    public String getTag() {
        return this.fragment.getTag();
    }

    @Override
    public IFragmentWrapper getTargetFragment() {
        // Same null handling as getParentFragment().
        return wrap(this.fragment.getTargetFragment());
    }

    @Override
    public int getTargetRequestCode() {
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public boolean getUserVisibleHint() {
        return this.fragment.getUserVisibleHint();
    }

    /**
     * The fragment's view is handed back wrapped, the reverse of the unwrap done in
     * registerForContextMenu and unregisterForContextMenu.
     */
    @Override
    public IObjectWrapper getView() {
        return ObjectWrapper.wrap(this.fragment.getView());
    }

    @Override
    public boolean isAdded() {
        return this.fragment.isAdded();
    }

    @Override
    public boolean isDetached() {
        return this.fragment.isDetached();
    }

    @Override
    public boolean isHidden() {
        return this.fragment.isHidden();
    }

    @Override
    public boolean isInLayout() {
        return this.fragment.isInLayout();
    }

    @Override
    public boolean isRemoving() {
        return this.fragment.isRemoving();
    }

    @Override
    public boolean isResumed() {
        return this.fragment.isResumed();
    }

    @Override
    public boolean isVisible() {
        return this.fragment.isVisible();
    }
}
