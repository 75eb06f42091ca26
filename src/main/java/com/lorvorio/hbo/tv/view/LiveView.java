package com.lorvorio.hbo.tv.view;

/**
 * Live TV screen driven by the live presenter; it adds nothing to the live channel callbacks.
 */
public interface LiveView extends LiveChannelView {
}
