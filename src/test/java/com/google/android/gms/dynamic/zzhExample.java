package com.google.android.gms.dynamic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: a fragment shown in an activity, wrapped by zzh and read back through the wrapper
 * interface. Run: mvn -B test -Dtest=zzhExample
 */
@RunWith(RobolectricTestRunner.class)
public class zzhExample {

    @Test
    public void wrapAShownFragment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "example").commitNow();
        IFragmentWrapper wrapper = zzh.wrap(fragment);
        System.out.println("Tag " + wrapper.getTag() + ", added " + wrapper.isAdded() + ", activity "
                + ObjectWrapper.unwrap(wrapper.getActivity()).getClass().getSimpleName());
    }
}
