/*
 * Builds the list of country/region entries by splitting each string resource at its first and
 * last plus sign. It shows them in a RecyclerView and, on a tap, returns the chosen entry as the
 * result and closes.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.GloalRoam;
import com.zalveren.miaolive.ui.adapter.SelectGloalRoamAdapter;

import java.util.ArrayList;
import java.util.List;

import title.PageTitle;

/**
 * Country/region code picker. Lists the entries of R.array.cities_data ("name+code+ISO") and
 * answers the picked one in the "data" extra as "+code+ISO" (for example "+44+GB").
 */
public class SelectGloalRoamingActivity extends BaseActivity {

    private final List<GloalRoam> roams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gloal_roaming);
        // For example, "Britain+44+GB" gives first=7 and last=10, so the name is "Britain", the
        // code is "+44" (the slice keeps its leading plus) and the ISO is "GB". An entry with one
        // plus gets an empty code, and an entry with none makes substring throw.
        for (String entry : getResources().getStringArray(R.array.cities_data)) {
            int first = entry.indexOf('+');
            int last = entry.lastIndexOf('+');
            roams.add(new GloalRoam(entry.substring(0, first), entry.substring(first, last),
                    entry.substring(last + 1)));
        }
        SelectGloalRoamAdapter adapter = new SelectGloalRoamAdapter(roams);
        // position indexes roams directly, so the adapter must keep the list in the same order.
        adapter.setOnItemClickListener((a, view, position) -> select(roams.get(position)));
        RecyclerView list = findViewById(R.id.roam_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void select(GloalRoam roam) {
        Intent data = new Intent();
        data.putExtra("data", roam.getGloalNum() + "+" + roam.getFlagName());
        // The result is set before finish, so the caller receives RESULT_OK together with the data
        // extra.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public PageTitle createTitle() {
        return new PageTitle("Country/Region");
    }
}
