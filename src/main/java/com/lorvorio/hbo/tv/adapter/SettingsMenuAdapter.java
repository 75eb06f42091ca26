/*
 * Shows a settings menu of string resource ids, where row 0 uses a heading layout with no
 * listeners and every later row uses a content layout that reports focus. focusedIndex records the
 * last content row reported through MenuFocusListener, so focus returning to that row reports
 * nothing. setFocusedPosition can move focus from code: with forceFocus on, binding the row at
 * focusedIndex calls requestFocus. setItems and setFocusedPosition both replace focusedIndex and
 * rebind every row.
 */
package com.lorvorio.hbo.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;

import java.util.List;

public class SettingsMenuAdapter extends RecyclerView.Adapter {

    /**
     * Each entry is a string resource id, turned into text with context.getString when bound.
     */
    private List<Integer> items;
    private Context context;
    /**
     * Starts at 1, the first row after the heading; changed by focus events and by both setters.
     */
    private int focusedIndex = 1;
    /**
     * Set only by setFocusedPosition; while true, each bind of the row at focusedIndex asks that
     * row for focus.
     */
    private boolean focusPending;

    public SettingsMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Integer> items, int selectedPosition) {
        this.items = items;
        // focusPending is left unchanged, so focus moves to this position only if an earlier
        // setFocusedPosition turned it on.
        this.focusedIndex = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Integer item = items.get(position);
        // The holder type decides what to bind; getItemViewType gives position 0 the heading
        // holder.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).nameText.setText(context.getString(item));
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder vh = (ContentViewHolder) holder;
            vh.nameText.setText(context.getString(item));

            // Move focus to the focused menu item when requested
            if (focusedIndex == position && focusPending) {
                vh.itemView.requestFocus();
            }

            vh.rootLayout.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    // Focus on the row already recorded is not reported, and with no listener set
                    // focusedIndex stays as it was.
                    if (menuFocusListener != null && focusedIndex != position) {
                        focusedIndex = position;
                        // The listener receives the row's string resource id as menuIndex, not its
                        // position.
                        menuFocusListener.onMenuFocused(view, item);
                    }
                }

            });
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is returned only for position 0, see getItemViewType.
        if (viewType == 0) {
            return new HeadViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_settings_menu_head, parent, false));
        } else {
            return new ContentViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_settings_menu_content, parent, false));
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ConstraintLayout rootLayout;

        ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById( R.id.cl_root);
            nameText = itemView.findViewById(R.id.tv_bar_name);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_bar_name);
        }

    }

    private MenuFocusListener menuFocusListener;

    public void setOnMenuFocusedChangeListener(MenuFocusListener listener) {
        this.menuFocusListener = listener;
    }

    public void setFocusedPosition(int position, boolean forceFocus) {
        // Does nothing before items are set, leaving both focusedIndex and focusPending unchanged.
        if(items == null){
            return;
        }
        this.focusPending = forceFocus;
        focusedIndex = position;
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    public interface MenuFocusListener {
        void onMenuFocused(View view, int menuIndex);
    }


}
