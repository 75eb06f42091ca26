/*
 * Drives the side menu bar, with a header row for view type 0 and content rows for each
 * MenuBarBean's other types. updateMenu replaces the items, the selected position and whether the
 * selected row takes focus when bound. A click on a content row stores its position as selected,
 * asks for focus on rebind, reports the position and string resource id to the RangeListener, and
 * redraws every row. The live, my list and search rows get fixed view ids so other views can
 * target them for focus.
 */
package com.lorvorio.hbo.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.MenuBarBean;
import com.lorvorio.hbo.tv.callback.RangeListener;
import com.lorvorio.hbo.tv.model.RegionConfig;

import java.util.List;

public class MenuBarAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MenuBarBean> menuItems;
    /**
     * Stays NO_POSITION until updateMenu or a click sets it, so no row is drawn selected before
     * then.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private RangeListener menuSelectedListener;

    /**
     * Once true, this stays true until updateMenu passes false, so every full rebind until then
     * asks the selected row for focus again.
     */
    private boolean requestFocusOnBind = false;
    /**
     * Set once a live tv row is bound and never cleared in this class. isLiveTabShown therefore
     * reports whether such a row has been bound at least once.
     */
    private boolean liveTabShown = false;

    public MenuBarAdapter(Context context) {
        this.context = context;
    }

    public void updateMenu(List<MenuBarBean> items, int selectedPosition, boolean toGainFocus) {
        this.menuItems = items;
        this.selectedPosition = selectedPosition;
        this.requestFocusOnBind = toGainFocus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type serves directly as the view type. onCreateViewHolder treats 0 as the
        // header and every other value as a content row.
        MenuBarBean bean = menuItems.get(position);
        return bean.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MenuBarBean menuBarBean = menuItems.get(position);

        if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
            headViewHolder.logoView.setImageResource(menuBarBean.getIconRes());
            // A header shows its name when that is not empty, or else its string resource when
            // that is non-zero. With neither, the title keeps whatever the recycled view showed.
            if (!TextUtils.isEmpty(menuBarBean.getName())) {
                headViewHolder.titleView.setText(menuBarBean.getName());
            } else if (menuBarBean.getStringResId() != 0) {
                headViewHolder.titleView.setText(menuBarBean.getStringResId());
            }
        } else if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            contentViewHolder.logoView.setImageResource(menuBarBean.getIconRes());
            if (menuBarBean.getStringResId() != 0) {
                contentViewHolder.titleView.setText(menuBarBean.getStringResId());
            }

            // Rows are matched by their string resource id. Live, my list and search get fixed
            // ids, and any other row gets a newly generated id on each bind.
            if (menuBarBean.getStringResId() == R.string.live_tv) {
                liveTabShown = true;
                contentViewHolder.itemView.setId(R.id.navigation_live);
            } else if (menuBarBean.getStringResId() == R.string.my_list) {
                contentViewHolder.itemView.setId(R.id.navigation_my_list);
            } else if (menuBarBean.getStringResId() == R.string.search) {
                contentViewHolder.itemView.setId(R.id.navigation_search);
                // For the TWN and THA territories, pressing right from the search row moves focus
                // to et_search.
                if ("TWN".equals(RegionConfig.getInstance().territory)
                        || "THA".equals(RegionConfig.getInstance().territory)){
                    contentViewHolder.itemView.setNextFocusRightId(R.id.et_search);
                }
            } else {
                contentViewHolder.itemView.setId(View.generateViewId());
            }

            if (selectedPosition == position) {
                contentViewHolder.rootLayout.setSelected(true);
                if (requestFocusOnBind) {
                    contentViewHolder.rootLayout.requestFocus();
                }
            } else {
                contentViewHolder.rootLayout.setSelected(false);
            }

            // Reapplies the selected state whenever focus changes, so only the row at
            // selectedPosition stays selected, with or without focus.
            contentViewHolder.rootLayout.setOnFocusChangeListener((v, hasFocus) -> {
                if (selectedPosition == position) {
                    contentViewHolder.rootLayout.setSelected(true);
                } else {
                    contentViewHolder.rootLayout.setSelected(false);
                }
            });

            // The listener is called without a null check, so setOnMenuSelectedListener must be
            // called before any row can be clicked.
            contentViewHolder.rootLayout.setOnClickListener(v -> {
                selectedPosition = position;
                requestFocusOnBind = true;
                menuSelectedListener.onRangeChanged(position, menuBarBean.getStringResId());
                notifyDataSetChanged();
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeadViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_menu_bar_head, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_menu_bar_content, parent, false));
        }
    }

    public void setOnMenuSelectedListener(RangeListener menuSelectedListener) {
        this.menuSelectedListener = menuSelectedListener;
    }

    public boolean isLiveTabShown() {
        return liveTabShown;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView titleView;

        HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            ConstraintLayout rootLayout = itemView.findViewById(R.id.cl_root);
            logoView = itemView.findViewById(R.id.iv_menu_logo);
            titleView = itemView.findViewById(R.id.tv_bar_name);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        ImageView logoView;
        TextView titleView;

        ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            logoView = itemView.findViewById(R.id.iv_menu_logo);
            titleView = itemView.findViewById(R.id.tv_bar_name);
        }
    }
}
