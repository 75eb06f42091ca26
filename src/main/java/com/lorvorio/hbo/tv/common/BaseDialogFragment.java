/*
 * Base for full-screen dialogs. onCreateView inflates the subclass layout, adds a loading overlay
 * and binds views with ButterKnife, then runs setupView, which creates the presenter and calls
 * onViewInflated, onViewReady and initViews in that order. show adds the dialog through a
 * transaction that tolerates state loss, and skips it when a fragment with the same tag is already
 * added. onDestroy detaches the presenter and releases the bindings.
 */
package com.lorvorio.hbo.tv.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RequestSubscriber;

import io.reactivex.Observable;

import java.lang.reflect.Field;

/**
 * desc   : 基类 Dialog
 */
public abstract class BaseDialogFragment<P extends BasePresenter> extends DialogFragment implements BaseView {

    private Unbinder unbinder;
    protected P presenter;
    protected Context context;
    /**
     * Starts at -1 and counts resumes up to 1: the first resume makes it 0, the second 1, and
     * later ones return early and leave it at 1.
     */
    private int resumeCount = -1;
    /**
     * Set in onCreateView; findView reads it.
     */
    private View rootView;
    private View loadingView;


    private void addLoadingView(View rootView) {
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        ViewGroup viewGroup = (ViewGroup) rootView;
        View loadingView = inflater.inflate(R.layout.loading_layout, viewGroup, false);
        viewGroup.addView(loadingView);
        this.loadingView = loadingView;
    }

    @Override
    public void setLoading(boolean show) {
        // Null-checked because the overlay only exists after onCreateView.
        if(loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void setupView(View view) {
        // The presenter exists before the hooks run, so onViewInflated, onViewReady and initViews
        // can all use it.
        presenter = createPresenter();
        if (presenter == null) {
            //如果没有自定义presenter,那么就需要给一个默认的presenter
            presenter = (P) new BasePresenter(getContext(), null);
        }
        onViewInflated(view);
        onViewReady();
        initViews();
    }

    /**
     * Looks up ids inside the inflated root; throws a NullPointerException if called before
     * onCreateView sets rootView.
     */
    public <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        // Kept until onDetach clears it.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the full-screen style is in place before the dialog window is built
        // later in the lifecycle.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenLightDialog);
    }

    protected void onViewInflated(View view) {

    }

    protected void onViewReady() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        addLoadingView(rootView);
        // Bound before setupView so the hooks see bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        setupView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, since the presenter is made in onCreateView.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        context = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(resumeCount > 0) {
            return;
        }
        resumeCount++;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Fragment fragmentByTag = manager.findFragmentByTag(tag);
            // Proceeds only when no fragment with this tag exists or it is not added, so repeated
            // calls with the same tag add the dialog once.
            if (fragmentByTag == null || !fragmentByTag.isAdded()) {
                Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");

                Field mDismissed = cls.getDeclaredField("mDismissed");
                Field mShownByMe = cls.getDeclaredField("mShownByMe");

                Object oo = this;
                // Sets DialogFragment's private dismissed and shown-by-me flags by reflection, as
                // its own show does, before adding the fragment.
                mDismissed.setAccessible(true);
                mShownByMe.setAccessible(true);
                mDismissed.setBoolean(oo, false);
                mShownByMe.setBoolean(oo, true);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // Allows the commit after state is saved without throwing.
                // executePendingTransactions applies it at once, so a quick second show finds it
                // added. Any exception is printed and the dialog is not shown.
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * init all views and add events
     */
    protected abstract void initViews();

    protected abstract P createPresenter();

    @Override
    public <T> void subscribe(Observable<T> observable, DefaultObserver<T> observer) {
        // Ties the request to this dialog's lifecycle through RequestSubscriber.
        RequestSubscriber.subscribeWithLifecycle(this, observable, observer);
    }

}
