/*
 * Holds one home-screen channel's title, description, launch intent URI and icon resource. The
 * provider-assigned channel id is not part of create() and is filled in later through
 * setChannelId, once the channel row exists.
 */
package com.lorvorio.hbo.tv.channel.model;

public class ChannelItem {
    private String title;
    private String description;
    private String intentUri;
    /**
     * Stays 0 after create() until SyncChannelJobService stores the id returned by
     * ChannelManager.getOrCreateChannel.
     */
    private long channelId;
    private int iconResId;

    public ChannelItem() {
    }

    public static ChannelItem create(
            String title, String description, String intentUri, int iconResId) {
        return new ChannelItem(title, description, intentUri, iconResId);
    }

    public long getChannelId() {
        return channelId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    private ChannelItem(String title, String description, String intentUri, int iconResId) {
        this.title = title;
        this.description = description;
        this.intentUri = intentUri;
        this.iconResId = iconResId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getIntentUri() {
        return intentUri;
    }
}
