/*
 * Lists report reason strings, each with a selection image, and marks the row whose position
 * equals selectedId. selectedId starts at -1, so no row is marked until setSelectedId is called.
 * setSelectedId does not redraw, so the caller must refresh the list after changing it.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.shejiao.liveup.R;

import java.util.List;

public class ReportReasonAdapter extends BaseAdapter {

    private List<String> reasons;
    /**
     * Compared with int positions; -1 matches no row.
     */
    private long selectedId = -1;

    public ReportReasonAdapter(List<String> reasons) {
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder = null;
        // A reused row without a holder tag is inflated again instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null root means the layout params on the XML root view are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_reason, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }
        holder.reasonText.setText(reasons.get(position));
        // The int position is widened to long for the comparison, and exactly one image is set
        // either way, so reused rows lose any stale mark.
        if (selectedId == position)
            holder.itemImage.setImageResource(R.drawable.sl_report_select);
        else
            holder.itemImage.setImageResource(R.drawable.sl_report_unselect);
        return convertView;
    }

    @NonNull
    private ReportReasonAdapter.ReasonViewHolder createViewHolder(View view) {
        ReasonViewHolder holder = new ReasonViewHolder();
        holder.reasonText = (TextView) view.findViewById(R.id.reason);
        holder.itemImage = (ImageView) view.findViewById(R.id.item_img);
        return holder;
    }

    public void setSelectedId(long selectedId) {
        // Only stores the value; the marked row changes at the next getView.
        this.selectedId = selectedId;
    }

    static class ReasonViewHolder {
        private TextView reasonText;
        private ImageView itemImage;
    }
}
