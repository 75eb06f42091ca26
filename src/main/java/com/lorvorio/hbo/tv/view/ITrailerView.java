package com.lorvorio.hbo.tv.view;

/**
 * Trailer detail screen; it adds nothing to the shared detail callbacks.
 */
public interface ITrailerView extends IBaseDetailView {
}
