/*
 * Full-screen dialog that lists either cast members in a three-column grid or plain strings in a
 * single column, reusing one RecyclerView and one title view for both. onCreate finds the views
 * and adds a fixed bottom gap to every item, so showCast or showDirectors must run only after the
 * dialog has been created (for example after show()); before that the view fields are still null.
 * Each show call replaces the layout manager and adapter, so the last call decides what the dialog
 * shows.
 */
package com.lorvorio.hbo.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.adapter.detail.CastAdapter;
import com.lorvorio.hbo.tv.adapter.detail.DirectorAdapter;
import com.lorvorio.hbo.tv.bean.CharacterCastsBean;
import com.lorvorio.hbo.tv.utils.DensityUtils;

import java.util.List;

public class EpisodeInfoDialog extends Dialog {
    /**
     * Kept for the dp-to-pixel conversion in the item decoration and for building the layout
     * managers.
     */
    Context context;
    RecyclerView recyclerView;
    TextView titleView;

    public EpisodeInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window rejects feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        setContentView(R.layout.dialog_episode_info);

        // A BitmapDrawable with no bitmap draws nothing, replacing the default window background
        // behind the layout.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setCanceledOnTouchOutside(false);

        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());

        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_cast);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item, including the last, gets a 6 dp gap below it.
                outRect.bottom = DensityUtils.dpToPx(context, 6.0F);
            }
        });
    }

    public void showCast(List<CharacterCastsBean> characterCastsBeanList) {
        titleView.setText(R.string.cast_crew);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        BaseQuickAdapter<CharacterCastsBean, BaseViewHolder> castAdapter = new CastAdapter(R.layout.item_episode_cast);
        recyclerView.setAdapter(castAdapter);
        castAdapter.setNewData(characterCastsBeanList);
    }

    public void showDirectors(List<String> directors) {
        titleView.setText(R.string.awards_accolades);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, BaseViewHolder> directorAdapter = new DirectorAdapter(R.layout.item_info_director);
        recyclerView.setAdapter(directorAdapter);
        directorAdapter.setNewData(directors);
    }
}
