/*
 * Lists app languages in a RecyclerView and keeps one of them selected. setLanguages replaces the
 * backing list, and onBindViewHolder draws each name in a font chosen for that language along with
 * the row's selected state. A click clears every bean's selection, marks the clicked bean, tells
 * the listener and redraws all rows. The list is held by reference, so the selection flags are
 * written onto the caller's beans.
 */
package com.lorvorio.hbo.tv.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hbo.asia.androidtv.R;
import com.lorvorio.hbo.tv.bean.AppLanguageBean;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.List;

public class AppLanguageAdapter
        extends RecyclerView.Adapter<AppLanguageAdapter.AppLanguageViewHolder> {

    private List<AppLanguageBean> languages;
    private Context context;
    private OnLanguageClickListener clickListener;

    public AppLanguageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored, and the previous list and rows stay as they were.
     */
    public void setLanguages(List<AppLanguageBean> languages) {
        if (languages != null) {
            this.languages = languages;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    public void setOnLanguageClickListener(OnLanguageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public AppLanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_app_language, parent, false);
        return new AppLanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppLanguageViewHolder holder, int position) {
        AppLanguageBean languageBean = languages.get(position);

        String languageName = languageBean.getName();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(languageName);

        CalligraphyTypefaceSpan typefaceSpan;
        // The Thai language name, compared ignoring case, gets the Prompt font; every other name
        // gets Barlow. Both fonts are loaded from assets on each bind through TypefaceUtils.
        if ("ภาษาไทย".equalsIgnoreCase(languageName)) {
            typefaceSpan = new CalligraphyTypefaceSpan(
                    TypefaceUtils.load(context.getAssets(), "fonts/Prompt-Regular.ttf"));
        } else {
            typefaceSpan = new CalligraphyTypefaceSpan(
                    TypefaceUtils.load(context.getAssets(), "fonts/Barlow-Regular.ttf"));
        }
        // The span runs from 0 to the name's length, so the typeface covers the whole name.
        ssb.setSpan(typefaceSpan, 0, languageName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.nameView.setText(ssb, TextView.BufferType.SPANNABLE);
        holder.rootLayout.setSelected(languageBean.isSelected());

        holder.rootLayout.setOnClickListener(v -> {
            // Clearing every bean first keeps at most one selected. The full notifyDataSetChanged
            // then redraws each row's selected state from these flags.
            for (AppLanguageBean language : languages) {
                language.setSelected(false);
            }

            languageBean.setSelected(true);
            if (clickListener != null) {
                // The position passed is the one captured when this row was bound.
                clickListener.onLanguageClick(position, languageBean);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an item's id changes if the list is reordered.
        return position;
    }

    class AppLanguageViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        TextView nameView;

        AppLanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            nameView = itemView.findViewById(R.id.tv_language_name);
        }
    }

    public interface OnLanguageClickListener {
        void onLanguageClick(int position, AppLanguageBean languageBean);
    }
}
