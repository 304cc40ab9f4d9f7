package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zzhTest {

    public static class ShownFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void wrapperAnswersForTheShownFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShownFragment fragment = new ShownFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "shown").commitNow();

        zzc wrapper = zzh.a(fragment);
        assertEquals(android.R.id.content, wrapper.c());
        assertEquals("shown", wrapper.g());
        assertSame(arguments, wrapper.b());
        assertSame(activity, zze.a(wrapper.a()));
        assertSame(fragment.getView(), zze.a(wrapper.k()));
        assertSame(activity.getResources(), zze.a(wrapper.e()));
        assertTrue(wrapper.l() && wrapper.q() && wrapper.r());
        assertFalse(wrapper.m() || wrapper.n() || wrapper.o() || wrapper.p());
        assertNull(wrapper.d());
        assertNull(wrapper.h());

        wrapper.c(true);
        wrapper.a(true);
        wrapper.d(false);
        assertTrue(wrapper.f() && fragment.getRetainInstance());
        assertFalse(wrapper.j());
        assertTrue(fragment.hasOptionsMenu());
    }

    @Test
    public void noFragmentGivesNoWrapper() {
        assertNull(zzh.a((Fragment) null));
    }
}
