package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.ReportReasonAdapter;

import java.util.Arrays;
import java.util.List;

import app.http.HttpRequest;
import app.manager.UserManager;
import app.util3.ToastUtil;
import title.PageTitle;

/**
 * Report a user: pick one of the reasons and send it; the report goes to the feedback service.
 * Nothing is sent until a reason is picked.
 */
public class ReportActivity extends BaseActivity {

    private ReportReasonAdapter adapter;
    private List<String> reasons;
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        reasons = Arrays.asList(getResources().getStringArray(R.array.report_reasons));
        adapter = new ReportReasonAdapter(reasons);
        ListView listView = findViewById(R.id.report_reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            adapter.setSelectedId(position);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.report_send).setOnClickListener(v -> sendReport());
    }

    private void sendReport() {
        if (selected < 0) {
            ToastUtil.showResToast(R.string.report_pick_reason);
            return;
        }
        HttpRequest request = new HttpRequest("http://api.streamhost.example/Living/feedback.aspx");
        request.putLong("useridx", UserManager.getInstance().getUserId());
        request.put("content", getString(R.string.report) + ": " + reasons.get(selected));
        request.put("contact", "");
        RequestHelper.postEncrypted(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String data) {
                if (code == 100) {
                    ToastUtil.showResToast(R.string.report_sent);
                    finish();
                } else {
                    ToastUtil.showToast(getString(R.string.opinion_no));
                }
            }
        });
    }

    @Override
    protected PageTitle createTitle() {
        return new PageTitle(R.string.report);
    }
}
