package com.lorvorio.hbo.tv.adapter.live;

import android.view.View;
import android.widget.TextView;

import com.hbo.asia.androidtv.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.hbo.tv.bean.MetadataBean;
import com.lorvorio.hbo.tv.bean.TitleInformationsBean;
import com.lorvorio.hbo.tv.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.tv.bean.response.ScheduleEventBean;
import com.lorvorio.hbo.tv.utils.DateTimeUtils;

/**
 * Schedule rows, each showing a start time, a title and a play marker.
 */
public class EpgAdapter extends BaseQuickAdapter<ProgramInfomationTableBean, BaseViewHolder> {
    private OnFocusListener focusListener;

    public EpgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramInfomationTableBean item) {
        String startTime = "";
        boolean playable = false;
        ScheduleEventBean scheduleEvent = item.getScheduleEvent();
        // The time view is set only when a schedule event exists; otherwise it is cleared.
        if (scheduleEvent != null) {
            startTime = scheduleEvent.getPublishedStartTime();
            ((TextView) helper.getView(R.id.time)).setText(DateTimeUtils.formatIsoTo12HourTime(startTime));
        } else {
            ((TextView) helper.getView(R.id.time)).setText("");
        }

        MetadataBean metadata = item.getMetadata();
        // The title view is set only when metadata exists; otherwise it is cleared. Metadata is
        // then expected to carry title information.
        if (metadata != null) {
            TitleInformationsBean title = metadata.getTitleInformation();
            ((TextView) helper.getView(R.id.title)).setText(title.getName());
        } else {
            ((TextView) helper.getView(R.id.title)).setText("");
        }

        playable = item.isPlayable();
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // between playable and non-playable programs.
        helper.getView(R.id.play).setVisibility(playable ? View.VISIBLE : View.INVISIBLE);
        // focusListener must be set before any row gains focus. It receives no position.
        helper.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                helper.getAdapterPosition();
                focusListener.onFocused();
            }
        });
    }

    /** Ids equal positions: the list sets stable ids and the library gives none (rows would share one id). */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnFocusListener(OnFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public interface OnFocusListener {
        void onFocused();
    }
}
