/*
 * Plays a single movie or promo in the shared player fragment, taking the content as a serialized
 * ContentBean argument. initViews reads the arguments and routes the content through
 * onRecommendSelected. That method chooses between immediate playback, sign-in, a playback request
 * with the rating, or fetching the detail first. A recommendation picked later follows the same
 * route. The content field is the shared state, and getPlayBackObservable and isFreeContent both
 * read whichever item was selected last.
 */
package com.lorvorio.hbo.tv.fragment.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.bean.PlayBackBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.model.BrowseRepository;
import com.lorvorio.hbo.tv.presenter.ContentDetailPresenter;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.view.ContentView;

import io.reactivex.Observable;

public class MoviePlayerFragment extends BasePlayerFragment<ContentDetailPresenter> implements ContentView {
    private ContentBean content;

    /**
     * Bundle keys content_bean and replay are read back in initViews, where replay becomes
     * resumeFromStart.
     */
    public static MoviePlayerFragment newInstance(ContentBean content, boolean resumeFromStart) {
        MoviePlayerFragment fragment = new MoviePlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_bean", content);
        bundle.putBoolean("replay", resumeFromStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVideoEnded() {
        // The activity stays open when isNextEpisodeEnabled reports true.
        if (!isNextEpisodeEnabled() && getActivity() != null) {
            getActivity().finish();
        }
    }

    public void cancelCountdownAnimation() {
        // Only sends a back analytics event labelled Movies, carrying the current playBackBean.
        BackEvent backEvent = new BackEvent("Movies", "Movies", this.playBackBean);
        backEvent.send();
    }

    @Override
    protected void onRecommendSelected(ContentBean recommend) {
        // Stored before any branch so that the playback observable and isFreeContent see the new
        // item.
        this.content = recommend;
        // Promos play at once through refreshPlayback(true) and skip the free-content and metadata
        // checks; getContentType must not be null here.
        if (recommend.getContentType().equals("promo")) {
            refreshPlayback(true);
            return;
        }
        if (recommend.isFree()) {
            // Sign-in is required only when the stored flag (default false) is set and no profile
            // with a customer id is saved. For example, flag true with no saved profile calls
            // startSignIn, while flag false always plays.
            boolean signIn = ((Boolean) SharedPrefs.getValue(MyApplication.appContext, "sigin_in_for_free_content", false)).booleanValue();
            ProfileResp profile = (ProfileResp) SharedPrefs.getObject("profile");
            if ((profile == null || TextUtils.isEmpty(profile.getCpCustomerID())) && signIn) {
                startSignIn();
                return;
            } else {
                refreshPlayback(true);
                return;
            }
        }
        // Without metadata the rating is unknown, so the full detail is fetched first and playback
        // is requested from its success callback.
        if (recommend.getMetadata() != null) {
            requestPlayback(recommend.getMetadata().getRating(), recommend.getEpisodeTitle());
        } else {
            loadContent(recommend);
        }
    }

    public void loadContent(ContentBean recommend) {
        // The token is empty when no session is saved, and the request is still sent.
        String token = (String) SharedPrefs.getValue("session_token", "");
        String contentType = recommend.getContentType();
        String contentId = recommend.getContentId();
        setLoading(true);
        subscribe(new BrowseRepository().getContentDetail(token, contentType, contentId), new DefaultObserver<ContentBean>() {
            @Override
            public void onFinished() {
                // Clears the loading state that was set before the request.
                super.onFinished();
                MoviePlayerFragment.this.setLoading(false);
            }

            @Override
            public void onSuccess(ContentBean bean) {
                // Replaces content so that the later playback observable and the free check use
                // the fetched detail.
                MoviePlayerFragment.this.content = bean;
                MoviePlayerFragment moviePlayerFragment = MoviePlayerFragment.this;
                moviePlayerFragment.requestPlayback(moviePlayerFragment.content.getMetadata().getRating(), MoviePlayerFragment.this.content.getEpisodeTitle());
            }
        });
    }

    @Override
    public Observable<PlayBackBean> getPlayBackObservable() {
        return this.presenter.getContentPlayBack(this.content);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.content = (ContentBean) bundle.getSerializable("content_bean");
            // resumeFromStart must be set before onRecommendSelected, which may start playback
            // right away.
            this.resumeFromStart = bundle.getBoolean("replay", false);
            if (this.content != null) {
                onRecommendSelected(this.content);
            }
        }
    }

    @Override
    protected boolean isFreeContent() {
        return this.content != null && this.content.isFree();
    }

    @Override
    protected ContentDetailPresenter createPresenter() {
        return new ContentDetailPresenter(this.context, this);
    }
}
