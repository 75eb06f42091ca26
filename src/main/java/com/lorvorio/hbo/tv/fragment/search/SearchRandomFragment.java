/*
 * Dialog that shows one randomly chosen title with Watch/Resume and Next actions. When the view is
 * ready it reads the saved session token and asks RandomContentPresenter for random content. The
 * presenter reports back through RandomContentView, and movie or series details end in
 * bindContent, which fills the thumbnail, title, duration and button label and records an
 * impression. Next asks the presenter again, the thumbnail opens the detail screen, and Watch
 * starts the player after a click throttle and a subscription check. The last random response and
 * the last clicked view are kept so onResume can replay the one and refocus the other.
 */
package com.lorvorio.hbo.tv.fragment.search;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.player.PlayerActivity;
import com.lorvorio.hbo.tv.analytics.engagement.BackEvent;
import com.lorvorio.hbo.tv.analytics.engagement.TitlePlayEvent;
import com.lorvorio.hbo.tv.bean.LastWatched;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SearchOneRandomResp;
import com.lorvorio.hbo.tv.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.tv.common.BaseDialogFragment;
import com.lorvorio.hbo.tv.model.ImpressionTracker;
import com.lorvorio.hbo.tv.presenter.RandomContentPresenter;
import com.lorvorio.hbo.tv.utils.ClickGuard;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;
import com.lorvorio.hbo.tv.utils.GlideUtils;
import com.lorvorio.hbo.tv.utils.SharedPrefs;
import com.lorvorio.hbo.tv.utils.SubscriptionChecker;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;
import com.lorvorio.hbo.tv.view.RandomContentView;
import com.lorvorio.hbo.tv.widget.MarqueeTextView;

import java.util.List;

public class SearchRandomFragment extends BaseDialogFragment<RandomContentPresenter>
        implements RandomContentView, View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.iv_thumb)
    ImageView mThumbIv;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_duration)
    TextView mDurationTv;
    @BindView(R.id.tv_next)
    TextView mNextTv;
    @BindView(R.id.tv_watch)
    TextView mWatchTv;

    /**
     * Field initialisers run before view binding, so this starts as null; onResume substitutes the
     * thumbnail in that case.
     */
    private View currentView = mThumbIv;
    /**
     * Read once in onViewReady and reused for every presenter request from this dialog.
     */
    private String sessionToken;
    /**
     * Last random response from the presenter, replayed to it in onResume.
     */
    private SearchOneRandomResp searchOneRandomResp;
    /**
     * Content currently shown; null until bindContent runs, which gates the thumbnail click, Watch
     * and the back event.
     */
    private ContentBean currentBean;

    @Override
    public void showRandomItem(SearchOneRandomResp SearchOneRandomResp) {
        this.searchOneRandomResp = SearchOneRandomResp;
    }

    @Override
    public void showSeriesDetail(SeriesDetailResp seriesDetailResp) {
        if (seriesDetailResp != null) {
            LastWatched lastWatched = seriesDetailResp.getLastWatched();
            List<ContentBean> episodeList = seriesDetailResp.getTvepisodeData();
            // Defaults to the first episode of the returned list; a season-1 last-watched entry
            // can pick a different one.
            ContentBean episode = null;
            if (episodeList != null && episodeList.size() > 0) {
                episode = episodeList.get(0);

                // Episode numbers are 1-based: with 10 episodes and last watched episode 3, index
                // 2 is shown; episode 0 or 12 falls back to the first, and any other season also
                // keeps the first.
                if (lastWatched != null && lastWatched.getSeasonNumber() == 1) {
                    int index = lastWatched.getEpisodeNumber();
                    if (index > 0 && index <= episodeList.size()) {
                        episode = episodeList.get(index - 1);
                    }
                }
            }
            // A null or empty episode list leaves the dialog showing whatever was bound before.
            if (episode != null) {
                bindContent(episode);
            }
        }
    }

    @Override
    public void showMovieDetail(ContentBean contentBean) {
        if (contentBean != null) {
            bindContent(contentBean);
        }
    }

    private void bindContent(ContentBean contentBean) {
        loadThumbnail(contentBean);

        currentBean = contentBean;
        // The title view must be a MarqueeTextView in the layout, because the next line casts it
        // to one to turn scrolling on.
        mTitleTv.setText(contentBean.getEpisodeTitle());
        ((MarqueeTextView) mTitleTv).setMarqueeEnable(true);
        LastWatched lastWatched = contentBean.getLastWatched();
        String duration = "";
        // A last-watched entry makes the button read Resume and the duration show what remains.
        if (lastWatched != null) {
            mWatchTv.setText(R.string.resume);
            int totalSeconds = DateTimeUtils.parseHmsSecondsOrDefault(contentBean.getDuration());
            int resumeSecond = DateTimeUtils.parseHmsSecondsOrDefault(lastWatched.getResumeTime());
            // Remaining time is total seconds minus resume seconds; if they parse to 5400 and
            // 1200, then 4200 is passed to the formatter.
            duration = DateTimeUtils.formatMinutesAsDuration(totalSeconds - resumeSecond, context);
        } else {
            mWatchTv.setText(R.string.watch);
            // Without watch history, the full duration string is formatted as it is.
            duration = DateTimeUtils.formatShortDuration(contentBean.getDuration(), context);
        }
        mDurationTv.setText(duration);

        // Runs on every bind, so each Next that yields content records another impression at
        // position 1 of 1.
        ImpressionTracker.trackScrollItem(contentBean, "Search", "Feeling Random", 1, 1);
    }

    /**
     * Loads the big images into the thumbnail with center cropping and a landscape placeholder;
     * null content is ignored.
     */
    public void loadThumbnail(ContentBean contentBean) {
        if (contentBean != null) {
            GlideUtils.loadImageListWithPlaceholder(mThumbIv, R.mipmap.glide_default_bg_landscape,
                    contentBean.getBigImages(), new CenterCrop());
        }
    }

    @Override
    protected void onViewReady() {
        // A missing token defaults to the empty string, and that same value goes to every later
        // request.
        sessionToken = (String) SharedPrefs.getValue("session_token", "");
        presenter.loadRandomContent(sessionToken);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_random;
    }

    @Override
    protected RandomContentPresenter createPresenter() {
        return new RandomContentPresenter(context, this);
    }

    @Override
    protected void initViews() {
        mThumbIv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        mWatchTv.setOnClickListener(this);
        mThumbIv.setOnFocusChangeListener(this);
        mNextTv.setOnFocusChangeListener(this);
        mWatchTv.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Remembering the clicked view lets onResume put focus back on it after returning from
        // another screen.
        currentView = view;
        switch (view.getId()) {
            case R.id.iv_thumb:
                // The selected state marks which action button was used last; the thumbnail clears
                // both.
                mNextTv.setSelected(false);
                mWatchTv.setSelected(false);
                if (currentBean != null) {
                    Intent intent = new Intent(context, currentBean.getDetailActivity());
                    intent.putExtra("content", currentBean);
                    startActivity(intent);
                }
                break;
            case R.id.tv_next:
                mNextTv.setSelected(true);
                mWatchTv.setSelected(false);
                // Only the presenter is asked here; the shown content changes when it calls back.
                presenter.loadRandomContent(sessionToken);
                break;
            case R.id.tv_watch:
                // Presses rejected by ClickGuard do nothing at all, not even the selection change.
                if (ClickGuard.isClickAllowed()) {
                    mNextTv.setSelected(false);
                    mWatchTv.setSelected(true);
                    // When the out-of-subscription popup is shown, the player is not started.
                    if (!SubscriptionChecker.showOutOfSubscriptionPopup(getChildFragmentManager())) {
                        if (currentBean != null) {
                            Intent intent;
                            // A "production" content type, in any letter case, is played as a
                            // movie; any other type goes to the series player with its type and
                            // id.
                            if ("production".equalsIgnoreCase(currentBean.getContentType())) {
                                intent = PlayerActivity.createMovieIntent(context, currentBean, false);
                            } else {
                                intent = PlayerActivity.createSeriesIntent(getActivity(), currentBean.getContentType(),
                                        currentBean.getContentId(), false);
                            }

                            // The play event is sent before the player activity starts.
                            new TitlePlayEvent(currentBean, "I'm Feeling Random").send();

                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // A back event is sent only when some content was bound before the dialog goes away.
        if (currentBean != null)
            new BackEvent("Search Random", "Search", currentBean).send();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.iv_thumb) {
            // The thumbnail shows or hides the overlay view on focus, while the text buttons grow
            // to 1.2 times on focus and shrink back when it leaves.
            mView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        } else {
            if (hasFocus) {
                ViewScaleAnimator.scaleView(v, true, 1.2f);
            } else {
                ViewScaleAnimator.scaleView(v, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentView == null)
            currentView = mThumbIv;
        if (currentView != null)
            currentView.requestFocus();
        // Hands the stored response back to the presenter on each resume, for example after
        // returning from the player or the detail screen.
        if (presenter != null && searchOneRandomResp != null) {
            presenter.onRandomContentLoaded(sessionToken, searchOneRandomResp);
        }
    }
}
