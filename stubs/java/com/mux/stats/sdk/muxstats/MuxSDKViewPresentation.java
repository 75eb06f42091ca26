// Stand-in for the Mux Data SDK's MuxSDKViewPresentation (not served by any registry here): only the
// members this app calls.
package com.mux.stats.sdk.muxstats;

public enum MuxSDKViewPresentation {
    FULLSCREEN
}
