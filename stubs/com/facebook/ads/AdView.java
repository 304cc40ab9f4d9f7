package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: a banner view that shows nothing
 * and takes no room.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Loads the banner: the stand-in loads nothing. */
    public void loadAd() {
    }
}
