/*
 * Receives subtitle cues from the player, records how many lines the first cue has and re-applies
 * the subtitle offset, so multi-line text is lifted further.
 */
package com.lorvorio.hbo.tv.utils;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

class CueTextListener implements TextOutput {

    final ViewMeasureRunnable owner;

    CueTextListener(ViewMeasureRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onCues(List<Cue> cues) {

        // Empty cue lists and cues without text are ignored, so lineCount keeps its last value
        // when subtitles clear.
        if (cues.isEmpty() || cues.get(0).text == null) {
            return;
        }

        owner.owner.lineCount = cues.get(0).text.toString().split("\n").length;

        owner.owner.applySubtitleOffset(owner.view);

    }

}
