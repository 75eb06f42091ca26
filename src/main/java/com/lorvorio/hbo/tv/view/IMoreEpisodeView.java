package com.lorvorio.hbo.tv.view;

/**
 * Episode detail screen; it adds nothing to the shared detail callbacks.
 */
public interface IMoreEpisodeView extends IBaseDetailView {
}
