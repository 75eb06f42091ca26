/*
 * Handles the TV provider's watch-next broadcasts. It reads the program id from the extras; for
 * the browsable-disabled action it only logs that id, and the added-to-watch-next branch does
 * nothing.
 */
package com.lorvorio.hbo.tv.channel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvorio.hbo.tv.utils.Logger;

public class WatchNextNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Bundle.getLong returns 0 when the extra is missing.
        long programId = bundle.getLong("android.media.tv.extra.WATCH_NEXT_PROGRAM_ID");
        if ("android.media.tv.action.WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED"
                .equals(intent.getAction())) {
            Logger.debug("WatchNextNotificationRe", "---" + programId);
        } else if ("android.media.tv.action.PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT"
                .equals(intent.getAction())) {
        }
    }
}
