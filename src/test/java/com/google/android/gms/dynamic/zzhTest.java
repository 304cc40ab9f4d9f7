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
    public void wrapperAnswersForTheShownFragment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShownFragment fragment = new ShownFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "shown").commitNow();

        IFragmentWrapper wrapper = zzh.wrap(fragment);
        assertEquals(android.R.id.content, wrapper.getId());
        assertEquals("shown", wrapper.getTag());
        assertSame(arguments, wrapper.getArguments());
        assertSame(activity, ObjectWrapper.unwrap(wrapper.getActivity()));
        assertSame(fragment.getView(), ObjectWrapper.unwrap(wrapper.getView()));
        assertSame(activity.getResources(), ObjectWrapper.unwrap(wrapper.getResources()));
        assertTrue(wrapper.isAdded() && wrapper.isResumed() && wrapper.isVisible());
        assertFalse(wrapper.isDetached() || wrapper.isHidden() || wrapper.isInLayout() || wrapper.isRemoving());
        assertNull(wrapper.getParentFragment());
        assertNull(wrapper.getTargetFragment());

        wrapper.setRetainInstance(true);
        wrapper.setHasOptionsMenu(true);
        wrapper.setUserVisibleHint(false);
        assertTrue(wrapper.getRetainInstance() && fragment.getRetainInstance());
        assertFalse(wrapper.getUserVisibleHint());
        assertTrue(fragment.hasOptionsMenu());
    }

    @Test
    public void noFragmentGivesNoWrapper() {
        assertNull(zzh.wrap(null));
    }
}
