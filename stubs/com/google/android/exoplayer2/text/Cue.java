package com.google.android.exoplayer2.text;

/**
 * Stand-in for ExoPlayer's subtitle cue, which is not served: its text.
 */
public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
