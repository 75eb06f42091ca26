/*
 * Lists the app languages from RegionConfig's language selection in a two-column grid and marks
 * the current one. buildLanguageList turns the selection's default result into AppLanguageBean
 * items. It fills the adapter and also gives the layout manager the item count for its focus
 * limits. Picking an item saves the new language and restarts MainActivity in a cleared task.
 */
package com.lorvorio.hbo.tv.fragment.setting;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.activity.MainActivity;
import com.lorvorio.hbo.tv.adapter.AppLanguageAdapter;
import com.lorvorio.hbo.tv.bean.AppLanguageBean;
import com.lorvorio.hbo.tv.bean.response.SelectLanguageRsp;
import com.lorvorio.hbo.tv.common.BasePresenter;
import com.lorvorio.hbo.tv.common.BaseFragment;
import com.lorvorio.hbo.tv.model.RegionConfig;
import com.lorvorio.hbo.tv.utils.DensityUtils;
import com.lorvorio.hbo.tv.utils.LanguageUtils;
import com.lorvorio.hbo.tv.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingLanguageFragment extends BaseFragment {
    private AppLanguageAdapter adapter;

    @BindView(R.id.rv_language)
    RecyclerView mRvLanguage;

    private List<AppLanguageBean> buildLanguageList() {
        // Get current language code
        String languageCode = LanguageUtils.getLanguageCode();
        // Build the language list from the region config
        SelectLanguageRsp selectLanguageRsp = RegionConfig.getInstance().getLanguageSelection();
        List<AppLanguageBean> languages = new ArrayList<>();
        // Returns an empty list when there is no selection, no default result or no languages; the
        // code match ignores case, so "EN" marks a current "en".
        if (selectLanguageRsp != null) {
            SelectLanguageRsp.ResultsBean optional = selectLanguageRsp.getDefaultResult();
            if (optional != null && optional.getLanguages() != null && optional.getLanguages().size() > 0) {
                for (SelectLanguageRsp.ResultsBean.LanguagesBean bean : optional.getLanguages()) {
                    AppLanguageBean lan = new AppLanguageBean(bean.getLang(), bean.getCode());
                    if (languageCode.equalsIgnoreCase(bean.getCode())) {
                        lan.setSelected(true);
                    }
                    languages.add(lan);
                }
            }
        }
        return languages;
    }

    private void setupRecyclerView() {
        mRvLanguage.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            // Keep focus inside the grid on its first and last rows
            @Nullable
            @Override
            public View onInterceptFocusSearch(@NonNull View focused, int direction) {
                // Rebuilt on every focus search only to get the item count.
                List<AppLanguageBean> languages = buildLanguageList();
                int position = getPosition(focused);
                // Returning the focused view stops the move. With 6 items, positions 4 and 5 block
                // down and positions 0 and 1 block up; any other case falls through to the default
                // search.
                if (position == languages.size() - 1 || position == languages.size() - 2) {
                    if (direction == View.FOCUS_DOWN) {
                        return focused;
                    }

                } else if (position == 0 || position == 1) {
                    if (direction == View.FOCUS_UP) {
                        return focused;
                    }
                }
                return super.onInterceptFocusSearch(focused, direction);
            }
        });
        mRvLanguage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets 10 dp of space on its right and bottom, converted to pixels for
                // the screen density.
                outRect.right = DensityUtils.dpToPx(context, 10.0F);
                outRect.bottom = DensityUtils.dpToPx(context, 10.0F);
            }
        });

        adapter = new AppLanguageAdapter(context);
        adapter.setHasStableIds(true);
        mRvLanguage.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_language;
    }

    @Override
    protected void initViews() {
        setupRecyclerView();

        // setupRecyclerView must run first because it creates the adapter.
        List<AppLanguageBean> languages = buildLanguageList();
        adapter.setLanguages(languages);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        adapter.setOnLanguageClickListener((position, bean) -> {
            // The clicked code goes through TextUtil.toLanguageId before it is saved; the new-task
            // and clear-task flags drop the existing activities so the app restarts from
            // MainActivity.
            LanguageUtils.setLanguage(TextUtil.toLanguageId(bean.getCode()));
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    @Override
    protected void initComponents() {
    }
}
