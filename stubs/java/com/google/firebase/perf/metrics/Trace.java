// Stand-in for Firebase Performance Monitoring's Trace (see FirebasePerformance): keeps the name,
// the attributes and the measured time of one trace.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTime;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        durationMs = SystemClock.elapsedRealtime() - startTime;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
