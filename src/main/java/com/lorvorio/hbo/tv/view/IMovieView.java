package com.lorvorio.hbo.tv.view;

import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;

/**
 * Movie detail screen. showTrailers receives the trailers of an EPG program, which has no content
 * of its own yet.
 */
public interface IMovieView extends IBaseDetailView {
    void showTrailers(TrailersAndRecResp resp);
}
