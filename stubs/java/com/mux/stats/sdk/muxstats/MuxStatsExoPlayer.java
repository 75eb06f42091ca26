// Stand-in for the Mux Data SDK's MuxStatsExoPlayer (not served by any registry here): only the members
// this app calls; a plain holder of the player and data it is given, it sends nothing.
package com.mux.stats.sdk.muxstats;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.mux.stats.sdk.core.model.CustomerData;

public class MuxStatsExoPlayer {

    private ExoPlayer player;
    private CustomerData customerData;
    private MuxSDKViewPresentation presentation;

    public MuxStatsExoPlayer(Context context, String envKey, ExoPlayer player, CustomerData customerData) {
        this.player = player;
        this.customerData = customerData;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void updateCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    public void presentationChange(MuxSDKViewPresentation presentation) {
        this.presentation = presentation;
    }

    public void release() {
        player = null;
    }
}
