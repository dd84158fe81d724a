/*
 * Binds a list of roam entries to rows, writing each entry's name and number into two text views;
 * a null entry leaves its row unchanged. The base adapter inflates item_list_roam for each row and
 * calls convert once per bound item.
 */
package com.zalveren.miaolive.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.GloalRoam;

import java.util.List;

public class SelectGloalRoamAdapter extends BaseQuickAdapter<GloalRoam, ViewHolder> {

    public SelectGloalRoamAdapter(final List<GloalRoam> list) {
        super(R.layout.item_list_roam, list);
    }

    @Override
    protected void convert(final ViewHolder helper, final GloalRoam gloalRoam) {
        if (gloalRoam == null) return;
        helper.setText(R.id.gloal_name, gloalRoam.getGloalName());
        helper.setText(R.id.gloal_num, gloalRoam.getGloalNum());
    }
}
