/*
 * Base fragment that builds its view from the subclass layout, adds a loading overlay, creates a
 * presenter and binds views, then runs initComponents, initViews and initData, all inside
 * onCreateView. It re-applies the app locale whenever a child fragment attaches and records when
 * its view is destroyed. onDestroy detaches the presenter and releases the bindings. navigateTo
 * packs a map of typed values into Intent extras and starts an activity from the context captured
 * in onAttach.
 */
package com.lorvorio.hbo.tv.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RequestSubscriber;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.StatusBarUtil;
import com.lorvorio.hbo.tv.utils.ViewScaleAnimator;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Map;

/**
 * desc   : 基类 Fragment
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    private Unbinder unbinder;
    protected P presenter;
    /**
     * Set in onAttach and cleared in onDetach; navigateTo depends on it.
     */
    protected Context context;
    private View loadingView;
    /**
     * Set true in onDestroyView and not reset anywhere in this class, so once true it stays true.
     */
    public boolean viewDestroyed = false;

    /**
     * The root must be a ViewGroup; the overlay is appended as its last child.
     */
    private void addLoadingView(View rootView) {
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        ViewGroup viewGroup = (ViewGroup) rootView;
        View loadingView = inflater.inflate(R.layout.loading_layout, viewGroup, false);
        viewGroup.addView(loadingView);
        this.loadingView = loadingView;
    }

    /**
     * Null until onCreateView runs.
     */
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Runs each time a child fragment attaches, and only while this fragment has a context.
        if(getContext() != null){
            LanguageUtils.initLocale(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The padding helper gets shouldUseLoadingLayout, which is false unless a subclass
        // overrides it.
        StatusBarUtil.applyStatusBarPadding(shouldUseLoadingLayout(), view);
        addLoadingView(view);

        // Everything here reruns each time the view is recreated, so the presenter and bindings
        // are replaced on each creation.
        presenter = createPresenter();
        if (presenter == null) {
            //如果没有自定义presenter,那么就需要给一个默认的presenter
            presenter = (P) new BasePresenter(getContext(), null);
        }
        // Bound after inflation and before the init hooks, which may use bound fields.
        unbinder = ButterKnife.bind(this, view);

        initComponents();
        initViews();
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        ViewScaleAnimator.cancelAnimation();
        super.onDestroy();
        if (unbinder != null) {
            // Unbind errors are caught and printed so presenter.detachView still runs.
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        context = null;
        super.onDetach();
    }

    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * init all views and add events
     */
    protected abstract void initViews();

    /**
     * init data
     */
    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract void initComponents();

    @Override
    public <T> void subscribe(Observable<T> observable, DefaultObserver<T> observer) {
        RequestSubscriber.subscribeWithLifecycle(this, observable, observer);
    }

    @Override
    public void setLoading(boolean show) {
        // loadingView is set in onCreateView, so this throws if called before the view exists.
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * should use loading layout
     */
    public boolean shouldUseLoadingLayout() {
        return false;
    }

    /**
     * navigate to target activity with args
     */
    public void navigateTo(Map<String, Object> args, Class<? extends Activity> toClass) {
        // Same type matching as the activity version: String, Long, Double, Integer, Float,
        // Boolean, Bundle, then Serializable. A Bundle's entries are merged and its key ignored,
        // and nulls or other types are skipped. For example, the Integer 3 becomes "3" and then 3
        // again.
        Intent aimIntent = new Intent();
        if (args != null) {
            for (String key : args.keySet()) {
                if (args.get(key) instanceof String) {
                    aimIntent.putExtra(key, String.valueOf(args.get(key)));
                } else if (args.get(key) instanceof Long) {
                    aimIntent.putExtra(key, Long.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Double) {
                    aimIntent.putExtra(key, Double.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Integer) {
                    aimIntent.putExtra(key, Integer.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Float) {
                    aimIntent.putExtra(key, Float.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Boolean) {
                    aimIntent.putExtra(key, Boolean.valueOf(String.valueOf(args.get(key))));
                } else if (args.get(key) instanceof Bundle) {
                    aimIntent.putExtras((Bundle) args.get(key));
                } else if (args.get(key) instanceof Serializable) {
                    aimIntent.putExtra(key, (Serializable) args.get(key));
                }
            }
        }
        // Uses the context stored in onAttach, so call this only while attached.
        aimIntent.setClass(context, toClass);
        startActivity(aimIntent);
    }

    public FragmentManager getSupportManager() {
        // Returns the host activity's support fragment manager, or null when the fragment is not
        // attached to an activity.
        FragmentActivity activity = getActivity();
        if(activity != null) return activity.getSupportFragmentManager();
        return null;
    }
}
