package com.lorvorio.hbo.tv.channel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvorio.hbo.tv.channel.playnext.ChannelManager;
import com.lorvorio.hbo.tv.utils.Logger;

/**
 * Creates the app's home-screen channels whenever its broadcast arrives. All work is delegated to
 * ChannelManager.
 */
public class InitializeChannelsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("InitializeChannelsRcvr", "onReceive(): " + intent);
        ChannelManager.scheduleChannelCreation(context);
    }
}
