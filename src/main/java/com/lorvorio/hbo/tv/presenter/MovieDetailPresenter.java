/*
 * Adds trailer loading to DetailPresenter for a movie detail screen. loadTrailers takes the
 * content type and product id from the given bean, asks BrowseRepository for trailers, and passes
 * the response to the view's showTrailers.
 */
package com.lorvorio.hbo.tv.presenter;

import android.content.Context;

import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.tv.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.view.IMovieView;

public class MovieDetailPresenter extends DetailPresenter<IMovieView> {

    private BrowseRepository contentModel = new BrowseRepository();

    public MovieDetailPresenter(Context context, IMovieView view) {
        super(context, view);
    }

    public void loadTrailers(ProgramInfomationTableBean contentBean) {
        String contentType = contentBean.getContentType();
        String productId = contentBean.getProductId();
        // Only success is overridden here, so errors go to DefaultObserver's own onError.
        subscribe(contentModel.getTrailers(contentType, productId), new DefaultObserver<TrailersAndRecResp>() {
            @Override
            public void onSuccess(TrailersAndRecResp resp) {
                view.showTrailers(resp);
            }
        });
    }

}
