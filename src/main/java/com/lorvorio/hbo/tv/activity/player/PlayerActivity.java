/*
 * Hosts one player fragment in fl_container, chosen from the launch intent. createMovieIntent
 * stores a whole ContentBean, and createSeriesIntent stores a content type and an id. initViews
 * reads these extras and adds MoviePlayerFragment for the first form or SeriesPlayerFragment for
 * the second. Key presses go to the hosted fragment first, a back press cancels any countdown
 * animation in either fragment type, and onDestroy resets the Braze in-app message manager and
 * clears its message stack.
 */
package com.lorvorio.hbo.tv.activity.player;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.common.BaseActivity;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.fragment.player.BasePlayerFragment;
import com.lorvorio.hbo.tv.fragment.player.MoviePlayerFragment;
import com.lorvorio.hbo.tv.fragment.player.SeriesPlayerFragment;
import com.lorvorio.hbo.tv.utils.ContentTypeUtils;

import java.util.List;

public class PlayerActivity extends BaseActivity {

    /**
     * The "replay" and "content_bean" keys must match the ones initViews reads. A non-null bean
     * takes precedence over any series extras in the same intent.
     */
    public static Intent createMovieIntent(Context context, ContentBean contentBean, boolean isReplay) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("replay", isReplay);
        return intent.putExtra("content_bean", contentBean);
    }

    /**
     * The type passes through ContentTypeUtils.mapContentTypeToApi before it is stored, so the
     * series fragment gets the mapped form, not the value passed in.
     */
    public static Intent createSeriesIntent(Context context, String contentType, String contentId,
            boolean isReplay) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("content_type", ContentTypeUtils.mapContentTypeToApi(contentType));
        intent.putExtra("replay", isReplay);
        intent.putExtra("content_id", contentId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // A recreated activity gets its player fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
            return;
        }
        // If there is no bean and the type or id is empty, no fragment is added and an empty
        // transaction is committed.
        ContentBean contentBean = (ContentBean) getIntent().getSerializableExtra("content_bean");
        String contentType = getIntent().getStringExtra("content_type");
        String contentId = getIntent().getStringExtra("content_id");
        boolean isReplay = getIntent().getBooleanExtra("replay", false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (contentBean != null) {
            transaction.add(R.id.fl_container, MoviePlayerFragment.newInstance(contentBean, isReplay),
                    "movie_player");
        } else if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentId)) {
            transaction.add(R.id.fl_container,
                            SeriesPlayerFragment.newInstance(contentType, contentId, isReplay), "series_player");
        }

        transaction.commit();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void initComponents() {
        displayInAppMessages = false;
    }

    @Override
    public void onBackPressed() {
        // Loops over every attached fragment, not only the one in fl_container. Each movie or
        // series player fragment found has its countdown cancelled before the default back
        // handling runs.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MoviePlayerFragment) {
                ((MoviePlayerFragment) fragment).cancelCountdownAnimation();
            } else if (fragment instanceof SeriesPlayerFragment) {
                ((SeriesPlayerFragment) fragment).cancelCountdownAnimation();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the manager and then clearing its stack leaves no in-app message queued in
        // Braze when the player closes.
        BrazeInAppMessageManager.getInstance().resetAfterInAppMessageClose();
        BrazeInAppMessageManager.getInstance().getInAppMessageStack().clear();
    }

    /**
     * The player fragment gets the key first, and only keys it does not handle reach the default
     * handling. The cast expects fl_container to hold a BasePlayerFragment, if it holds a fragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleBackKey receives every key code, not only back. Returning true consumes the key,
        // so super.onKeyDown never sees it.
        BasePlayerFragment playerFragment =
                (BasePlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (playerFragment != null && playerFragment.handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
