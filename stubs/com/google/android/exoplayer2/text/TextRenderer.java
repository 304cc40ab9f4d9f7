package com.google.android.exoplayer2.text;

import java.util.List;

/**
 * Stand-in for ExoPlayer's subtitle renderer, which is not served: the output it hands cues to.
 */
public final class TextRenderer {

    public interface Output {
        /** The cues to show now. */
        void onCues(List<Cue> cues);
    }
}
