/*
 * Runs the TV search screen: the query comes from an on-screen letter grid, a text field, voice
 * recognition or a tapped suggestion, and each path ends in presenter.search. The presenter
 * answers through showResults, which swaps one of three child fragments into fl_container_result:
 * a text panel, a no-result panel and a result grid. switchFragment hides whichever panel
 * currentFragment names and shows the requested one, so every panel change must go through it to
 * keep that field accurate. The shared keyword field holds the last searched text and feeds the
 * result panel and analytics.
 */
package com.lorvorio.hbo.tv.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.CollectionGenreActivity;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.adapter.search.LetterAdapter;
import com.lorvorio.hbo.tv.analytics.engagement.SearchQueryEvent;
import com.lorvorio.hbo.tv.analytics.engagement.SearchResultEvent;
import com.lorvorio.hbo.tv.analytics2.GenreEvent;
import com.lorvorio.hbo.tv.bean.KeyBoardBean;
import com.lorvorio.hbo.tv.bean.response.ContentBean;
import com.lorvorio.hbo.tv.bean.response.SearchDefinedBean;
import com.lorvorio.hbo.tv.callback.SearchDefinedListener;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.dialog.NomicDialog;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.presenter.SearchPresenter;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.KeyboardUtils;
import com.lorvorio.hbo.tv.view.SearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search screen hosting the keyboard, the mic button and the result panels; it also serves as the
 * adapters' click listener, the text panel's SearchDefinedListener and the EditText's TextWatcher.
 */
public class SearchFragment extends BaseFragment<SearchPresenter> implements SearchView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SearchDefinedListener, TextWatcher {

    /**
     * Optional bindings (et_search, tv_search, rv_letter) exist only in some layouts, so every use
     * of them is guarded.
     */
    @BindView(R.id.et_search)
    @Nullable EditText mSearchEt;
    @BindView(R.id.tv_search)
    @Nullable TextView mSearchTv;
    @BindView(R.id.fl_mic)
    FrameLayout mMicFl;
    @BindView(R.id.rv_letter)
    @Nullable RecyclerView mLetterRv;

    private SearchTextFragment textFragment;
    private SearchNoResultFragment noResultFragment;
    private SearchHasResultFragment hasResultFragment;

    private LetterAdapter letterAdapter;

    /**
     * The panel currently shown in fl_container_result; switchFragment hides it before showing
     * another.
     */
    private BaseFragment currentFragment;

    private View.OnUnhandledKeyEventListener unhandledKeyListener;
    /**
     * Runs the delayed focus requests; onDestroy clears its queue and nulls it.
     */
    private Handler handler = new Handler();

    /**
     * Last query sent to the presenter, reused by showResults for the result panel and the
     * analytics events.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        // Territories TWN and THA get a separate layout; showResults also skips auto-focusing
        // results for these two.
        if ("TWN".equals(RegionConfig.getInstance().territory) || "THA".equals(RegionConfig.getInstance().territory)) {
            return R.layout.fragment_search_twn;
        }else {
            return R.layout.fragment_search;
        }
    }

    @Override
    public void initViews() {
        // 搜索事件
        new GenreEvent("Search").send();

        // Fills the keyboard only if initLetterList has already created the adapter. Order is 1–9,
        // 0, a–z, space, delete: 38 keys, so with 10 columns the digits form row one and the
        // letters fill two full rows plus six keys of the fourth row.
        if (letterAdapter != null) {
            List<KeyBoardBean> data = new ArrayList<>();
            for (int i = 1; i < 10; i++) {
                data.add(new KeyBoardBean("" + i));
            }
            data.add(new KeyBoardBean("0"));
            for (char c = 'a'; c <= 'z'; c++) {
                data.add(new KeyBoardBean("" + c));
            }
            data.add(new KeyBoardBean(R.mipmap.space));
            data.add(new KeyBoardBean(R.mipmap.delete));
            letterAdapter.setNewData(data);
            letterAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void initData() {
        // Voice search: starts the recognizer with request code 4101, matched in onActivityResult;
        // if no activity can take the intent, NomicDialog is shown instead.
        mMicFl.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, 4101);
            }catch (Exception e) {
                new NomicDialog(context).show();
            }
        });

        // 监听输入变化
        if (null != mSearchEt) {
            // Leaving the field commits its text as a search.
            mSearchEt.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    updateKeywordFromInput();
                }
            });
            mSearchEt.addTextChangedListener(this);
            // IME Send or Next commits the text and puts focus back on the field.
            mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
                    updateKeywordFromInput();
                    refocusSearchField();
                    return true;
                }
                return false;
            });
            mSearchEt.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // D-pad right goes to the mic button; left goes to the host's menu item,
                        // or to the mic when there is no activity.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            mMicFl.requestFocus();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            MainActivity activity = (MainActivity) getActivity();
                            if (activity != null) {
                                View menuView = activity.getMenuItemView();
                                if (menuView != null) {
                                    menuView.requestFocus();
                                }
                                return true;
                            }

                            mMicFl.requestFocus();
                            return true;
                        }
                    }
                    return false;
                }
            });

            // Unhandled-key listeners exist only from API 28. While the soft keyboard is open, an
            // otherwise unhandled D-pad key (UP through RIGHT) commits the query, closes the
            // keyboard and keeps focus on the field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                unhandledKeyListener = (v, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && KeyboardUtils.isSoftInputVisible(getActivity())
                            && event.getKeyCode() >= KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() <= KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // 先更新keyword，再搜索
                        updateKeywordFromInput();
                        KeyboardUtils.hideSoftInput(v);
                        refocusSearchField();
                        return true;
                    }
                    return false;
                };
                mSearchEt.addOnUnhandledKeyEventListener(unhandledKeyListener);
            }
        }
    }

    @Override
    public void initComponents() {
        initLetterList();
        initFragments();
    }

    private void initLetterList() {
        if (null == mLetterRv) {
            return;
        }

        // 10-column grid that sends right-focus from the end of a row into the visible result
        // panel's grid. The end test uses the adapter position, so positions 9, 19 and 29 qualify;
        // when no result grid is visible, default focus search applies.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 10) {
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                if (direction == View.FOCUS_RIGHT) {
                    int position = getPosition(focused);
                    if ((position + 1) % getSpanCount() == 0) {
                        View targetView = null;
                        if (currentFragment != null) {
                            if (currentFragment instanceof SearchNoResultFragment) {
                                targetView = ((SearchNoResultFragment) currentFragment).getImageRv();
                            } else if (currentFragment instanceof SearchHasResultFragment) {
                                targetView = ((SearchHasResultFragment) currentFragment).getImageRecyclerView();
                            }
                        }
                        if (targetView == null) {
                            return super.onInterceptFocusSearch(focused, direction);
                        }
                        return targetView;
                    }
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        };
        mLetterRv.setLayoutManager(layoutManager);
        mLetterRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 2.5 dp of space to the right and below each key.
                outRect.right = outRect.bottom = DensityUtils.dpToPx(context, 2.5F);
            }
        });
        letterAdapter = new LetterAdapter(R.layout.item_keyboard);
        // The second-to-last key (space) spans 3 columns. In row four, six letters, space (3) and
        // delete (1) fill exactly 10 cells.
        letterAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            if (position == letterAdapter.getData().size() - 2) {
                return 3;
            }
            return 1;
        });
        mLetterRv.setAdapter(letterAdapter);
    }

    private void initFragments() {
        textFragment = new SearchTextFragment();
        textFragment.setListener(this);
        noResultFragment = new SearchNoResultFragment();
        hasResultFragment = new SearchHasResultFragment();

        // The text panel is the first child added; switchFragment later relies on it being added.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container_result, textFragment, "text").commitAllowingStateLoss();
        currentFragment = textFragment;
    }

    /**
     * On-screen key press: a text key appends its text, delete drops the last character, space
     * appends a blank. A non-empty result is searched right away, even a single character; empty
     * text returns to the text panel. Example: "ab" plus delete gives "a", which is searched.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        KeyBoardBean keyboardBean = (KeyBoardBean) adapter.getData().get(position);
        String text = keyboardBean.getText();
        int res = keyboardBean.getRes();
        String editText = mSearchTv.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            mSearchTv.setText(editText + text);
        } else {
            if (R.mipmap.delete == res) {
                if (!TextUtils.isEmpty(editText)) {
                    mSearchTv.setText(editText.substring(0, editText.length() - 1));
                }
            } else if (R.mipmap.space == res) {
                mSearchTv.setText(editText + " ");
            }
        }
        // 更新搜索的内容
        keyword = mSearchTv.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            presenter.search(keyword);
        } else {
            switchFragment(textFragment, "text");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Typed text of at most one character (after trim) shows the text panel; two or more start a
     * search. Example: "a" shows the panel, "ab" searches "ab".
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length = s.toString().trim().length();
        if (length == 1 || length == 0) {
            switchFragment(textFragment, "text");
        } else {
            updateKeywordFromInput();
        }
    }

    @Override
    public void showResults(List<ContentBean> results) {
        // Null and empty result lists both count as no result.
        if (results != null && results.size() > 0) {
            switchFragment(hasResultFragment, "hasResult");
            hasResultFragment.setResults(keyword, results);
            // Auto-focus on the result grid happens only in the EditText layout outside TWN and
            // THA.
            if (mSearchEt != null &&
                    !"TWN".equals(RegionConfig.getInstance().territory) &&
                    !"THA".equals(RegionConfig.getInstance().territory)) {
                hasResultFragment.requestImageFocus();
            }

            // 搜索结果
            new GenreEvent("Search Result").send();
            // Reports the first hit, the query and the hit count.
            new SearchResultEvent(results.get(0), keyword, results.size()).send();
        } else {
            // 搜索无果
            new SearchQueryEvent(keyword).send();
            switchFragment(noResultFragment, "noResult");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Uses only the recognizer's first result as the query, shown in whichever text view this
        // layout has.
        if (requestCode == 4101) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    ArrayList<String> list = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (list != null && list.size() > 0) {
                        keyword = list.get(0);
                        if (mSearchTv != null) {
                            mSearchTv.setText(keyword);
                        } else if (mSearchEt != null) {
                            mSearchEt.setText(keyword);
                        }
                        presenter.search(keyword);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the API 28+ key listener and drops pending focus callbacks so none runs
        // after destruction.
        if (null != mSearchEt && unhandledKeyListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mSearchEt.removeOnUnhandledKeyEventListener(unhandledKeyListener);
            }
            unhandledKeyListener = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // This adapter's items are plain query strings.
        keyword = (String) adapter.getData().get(position);
        if (mSearchTv != null) {
            mSearchTv.setText(keyword);
        } else if (mSearchEt != null) {
            mSearchEt.setText(keyword);
        }
        // 更新搜索的内容
        presenter.search(keyword);
    }

    /**
     * Commits the trimmed EditText content as the keyword and searches it; does nothing in layouts
     * without the field.
     */
    private void updateKeywordFromInput() {
        if (mSearchEt != null) {
            keyword = mSearchEt.getText().toString().trim();
            presenter.search(keyword);
        }
    }

    public void refocusSearchField() {
        if (mSearchEt == null) {
            return;
        }
        // Delays the focus request by 50 ms so it runs after the current key or IME event has been
        // processed.
        handler.postDelayed(() -> mSearchEt.requestFocus(), 50);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(context, this);
    }

    /**
     * Feeds a key event from outside the fragment into the search field. Down events always go
     * through. An UP-key release while the soft keyboard is open is taken instead to commit the
     * query, close the keyboard and refocus; every other release goes through.
     */
    public void forwardKeyEvent(KeyEvent event) {
        if (mSearchEt == null) {
            return;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mSearchEt.onKeyDown(event.getKeyCode(), event);
        } else {
            if (KeyboardUtils.isSoftInputVisible(getActivity()) && event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                updateKeywordFromInput();
                KeyboardUtils.hideSoftInput(mSearchEt);
                refocusSearchField();
                return;
            }
            mSearchEt.onKeyUp(event.getKeyCode(), event);
        }
    }

    /**
     * Hides currentFragment and shows the target, adding it under the tag on first use. If the
     * target is already added and visible, nothing is committed, but currentFragment still points
     * to it.
     */
    private void switchFragment(BaseFragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
        } else {
            transaction.hide(currentFragment).add(R.id.fl_container_result, fragment, tag).commitAllowingStateLoss();
        }
        currentFragment = fragment;
    }

    @Override
    public void clearResults() {
        switchFragment(textFragment, "text");
    }

    /**
     * Opens CollectionGenreActivity for a defined search entry. A "collection" with a non-empty
     * list is keyed by the list's first element; every other case uses the bean's _id.
     */
    @Override
    public void onSearchDefined(SearchDefinedBean bean) {
        String type = bean.getType();
        String title = bean.getTitle();
        String _id = bean.get_id();
        // 搜索作品定义
        Map<String, Object> intent = CollectionGenreActivity.buildParams(title,
                "collection".equals(type) && bean.getList() != null && bean.getList().size() > 0 ? bean.getList().get(0) : _id, type, bean.getName());
        // 跳转
        navigateTo(intent, CollectionGenreActivity.class);
    }
}
