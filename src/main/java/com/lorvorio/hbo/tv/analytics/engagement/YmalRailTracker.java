/*
 * Sends PlayerRailEvents. Content picks go out immediately, while rail open/close changes are
 * debounced on the main thread and reported only when the state differs from the last one sent.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

import android.os.Handler;
import android.os.Looper;

public class YmalRailTracker
{
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean lastRailOpen = false;

    public void reset()
    {
        lastRailOpen = false;
    }

    public void track(final PlayerRailEvent event)
    {
        if (event.getContent() != null)
        {
            event.send();
        }
        else
        {
            // debounce rail open/close changes and only report a changed state
            handler.removeCallbacksAndMessages(null);
            // A new change within 50 ms cancels the pending one. So an open followed quickly by a
            // close sends only the close, and only if the last sent state was open.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // lastRailOpen changes only after a send, and reset sets it back to false, so
                    // the next close is dropped until an open has been sent.
                    if (event.getRailOpen() != lastRailOpen)
                    {
                        event.send();
                        lastRailOpen = event.getRailOpen();
                    }
                }
            }, 50);
        }
    }
}
