// Stand-in for Firebase Performance Monitoring: the only served version (22.0.5) needs a Firebase
// and AndroidX set past what Debian's aapt can link. Only the member this app calls; it measures
// locally and sends nothing.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    /** Starts a named trace, timed from now. */
    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
