package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's subtitle view, which is not served: shows the cues' text, one a line.
 */
public final class SubtitleView extends TextView {

    public SubtitleView(Context context) {
        super(context);
    }

    public void onCues(List<Cue> cues) {
        List<CharSequence> lines = new ArrayList<>();
        if (cues != null) {
            for (Cue cue : cues) {
                lines.add(cue.text);
            }
        }
        setText(TextUtils.join("\n", lines));
    }
}
