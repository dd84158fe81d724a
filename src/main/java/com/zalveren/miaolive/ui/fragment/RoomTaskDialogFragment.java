/*
 * Builds the in-room daily task sheet: loadTasks puts a sign-in entry first, then adds the tasks
 * held by DailyTaskManager, and TaskAdapter draws one state button per row whose clicks send
 * requests through BaseSocket. Reward results arrive as EventBus events, with registration in
 * onCreate and removal in onDestroy. onEvent marks the matching task as claimed and opens a
 * RoomTaskSplitDialogFragment with the coin amount. The list is redrawn only when that split
 * dialog is dismissed, in refreshAdapter, which also clears splitDialog so the next reward can
 * open a new one.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseDialogFragment;
import app.manager.ConfigManager;
import app.manager.DailyTaskManager;
import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.FragmentUtil;
import app.util3.ToastUtil;

import analytics.AnalyticsEvents;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.event.EventBindPhone;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.mytask.SignInfo;
import com.zalveren.miaolive.model.mytask.TaskType;
import com.zalveren.miaolive.net.BaseSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomTaskDialogFragment extends BaseDialogFragment {
    /**
     * Rows in display order; the sign-in entry is inserted at index 0, and the sign branch of
     * onEvent looks only at that position.
     */
    private List<MyTask.EveryDayTask> taskList = new ArrayList<>();
    private TaskAdapter adapter;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Non-null while a split dialog is pending or shown, blocking a second one until
     * refreshAdapter clears it.
     */
    private RoomTaskSplitDialogFragment splitDialog;
    private View rootView;

    /**
     * Returns without adding anything when there is no activity; the list then starts with a
     * regular task, and a sign reward finds no row to mark.
     */
    private void addSignTask(int signDay, int signState, int maxCoin) {
        if (getActivity() == null) {
            return;
        }
        Resources resources = getActivity().getResources();
        MyTask.EveryDayTask everyDayTask = new MyTask.EveryDayTask();
        everyDayTask.setName(getString(R.string.everyday_sign));
        everyDayTask.setContent(getString(R.string.sign_day, signDay));
        // Any nonzero sign state becomes 1; the adapter treats 0 as still to sign and any other
        // value as already claimed.
        everyDayTask.setTask_status(signState == 0 ? 0 : 1);
        //设置签到图标
        String imagePath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources
                .getResourcePackageName(R.drawable.room_everyday_sign) + "/" + resources
                .getResourceTypeName(R.drawable.room_everyday_sign) + "/" + resources
                .getResourceEntryName(R.drawable.room_everyday_sign);
        everyDayTask.setPicUrl(imagePath);
        taskList.add(0,everyDayTask);
    }

    /**
     * 加载任务数据
     */
    private void loadTasks() {
        MyTask myTask = DailyTaskManager.getInstance().getTask();
        SignInfo signInfo = myTask.getSignInfo();
        addSignTask(signInfo.getSignDay(), signInfo.getSignState(), signInfo.getMaxCoin());
        // hasTask decides visibility further down: true shows the list and hides the empty-state
        // layout, false does the reverse, even though the sign row has already been added.
        boolean isNull = DailyTaskManager.getInstance().hasTask();
        List<TaskType> taskTypeList = DailyTaskManager.getInstance().getTask().getTaskType();
        if (null != taskTypeList && taskTypeList.size() > 0) {
            for (TaskType taskType : taskTypeList) {
                // Task types with type 4 are not listed; onEvent likewise skips tasks whose type
                // is 4.
                if (taskType.getType() == 4) {
                    continue;
                }
                Map<String, List<MyTask.EveryDayTask>> map = myTask.getTaskMap();
                // Tasks are looked up by the type's title; this local list shadows the field,
                // which is why the target is written this.taskList.
                List<MyTask.EveryDayTask> taskList = map.get(taskType.getTitle());
                if (taskList != null && taskList.size() != 0) {
                    this.taskList.addAll(taskList);
                }
            }
        }
        RelativeLayout noTaskLayout = rootView.findViewById(R.id.room_no_task_layout);
        RecyclerView recycleView = rootView.findViewById(R.id.recycleView);
        // 设置布局管理器
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 设置Adapter
        recycleView.setAdapter(adapter = new TaskAdapter());
        noTaskLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
        recycleView.setVisibility(isNull ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新列表
     */
    private void refreshAdapter() {
        // Runs as the split dialog's dismiss listener; clearing splitDialog lets showSplitDialog
        // open a dialog for the next reward.
        adapter.notifyDataSetChanged();
        splitDialog = null;
    }

    /**
     * 显示分成框
     */
    private void showSplitDialog(int reward) {
        // While a split dialog is pending, a further reward still updates task state but opens no
        // second dialog.
        if (splitDialog == null) {
            splitDialog = new RoomTaskSplitDialogFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("reward", reward);
            splitDialog.setArguments(bundle);
            // It is added as a child fragment, and commitAllowingStateLoss lets the add go through
            // even after the fragment's state has been saved.
            transaction.add(splitDialog, RoomTaskSplitDialogFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            splitDialog.setDismissListener(this::refreshAdapter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both onEvent handlers receive events on the
        // main thread for the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The owner's listener, if one was set, is called after the base class has handled the
            // dismissal.
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * 任务领奖事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final Reward reward) {
        // A nonzero reward type is treated as a task id. The first task in the manager's map with
        // that id, skipping type 4, is set to 2, meaning claimed, and break outer ends the search
        // at that match. loadTasks copied references from this map into taskList, so the change
        // shows up in the list once it is redrawn.
        if (reward.getType() != 0) {
            Map<String, List<MyTask.EveryDayTask>> map = DailyTaskManager.getInstance().getTask().getTaskMap();
            outer:
            for (Map.Entry<String, List<MyTask.EveryDayTask>> entry : map.entrySet()) {
                List<MyTask.EveryDayTask> list = entry.getValue();
                for (MyTask.EveryDayTask everyDayTask : list) {
                    if (everyDayTask.getType() == 4) {
                        continue;
                    }
                    if (everyDayTask.id == reward.getType()) {
                        everyDayTask.setTask_status(2); // 已领取
                        break outer;
                    }
                }
            }
        } else {
            // Type 0 is the sign reward. It marks the first row only when that row's name equals
            // the sign string, and sets it to 1, which the adapter shows as claimed.
            if (FragmentUtil.isNotEmptyList(taskList)) {
                MyTask.EveryDayTask everyDayTask = taskList.get(0);
                if (getString(R.string.everyday_sign).equals(everyDayTask.getName())) {
                    everyDayTask.setTask_status(1); // 已领取
                }
            }
        }
        // Opened for every reward type; the list is redrawn only after this dialog is dismissed.
        showSplitDialog(reward.getCoin());
        // 统计代码
        switch (reward.getType()) {
            case 0:
                AnalyticsEvents.logTaskSign();
                break;

            case 3:
                AnalyticsEvents.onTaskThreeReward();
                break;

            case 6:
                AnalyticsEvents.onTaskSixReward();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.windowAnimations = R.style.PopupWindowAnimStyle;
        // The sheet is 250dp tall and full width, anchored to the bottom and using the popup
        // animation style.
        windowParams.height = DeviceUtils.dpToPx(getActivity(), 250);
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Running here guarantees that onCreateView has already set rootView, which loadTasks
        // searches for the list and the empty-state layout.
        loadTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBindPhone eventBindPhone) {
        // Shows the message carried by a bind-phone event as a toast.
        ToastUtil.showToast(eventBindPhone.getMessageTip());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.room_task_layout, container, false);
        return rootView;
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView titleView;
        private TextView contentView;
        private TextView stateView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_task_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            stateView = itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * 未完成
     * 已领取
     * 已完成
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.room_task_item_layout, parent, false);
            return new TaskViewHolder(view);
        }

        private static void onWatchClick(View view) {
            if (ClickTimer.isThrottledDefault()) {
                return;
            }
        }

        private static void onSignClick(View view) {
            // A throttled click returns here before any request is sent.
            if (ClickTimer.isThrottledDefault()) {
                return;
            }
            // The reply is not handled here; only a later Reward event of type 0 marks the sign
            // row as claimed.
            BaseSocket.getInstance().userSign();
        }

        private static void onTaskClick(MyTask.EveryDayTask everyDayTask, View view) {
            if (ClickTimer.isThrottledDefault()) {
                return;
            }
            // Requests this task's reward by id; onEvent matches a nonzero reward type against
            // these task ids.
            BaseSocket.getInstance().getTaskWard(everyDayTask.getId());
        }

        private void onRechargeClick(View view) {
            if (ClickTimer.isThrottledDefault()) {
                return;
            }
            // The sheet closes only when openRoomPage returns true.
            if (ConfigManager.getInstance().openRoomPage(getActivity())) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            // Each branch sets text, color, background and click listener, because recycled
            // holders otherwise keep the previous row's values.
            MyTask.EveryDayTask everyDayTask = taskList.get(position);
            Uri uri = Uri.parse(everyDayTask.getPicUrl());
            holder.iconView.setImageURI(uri);
            holder.iconView.setColorFilter(Color.TRANSPARENT);
            holder.titleView.setText(everyDayTask.getName());
            holder.contentView.setText(everyDayTask.getContent());
            holder.stateView.setTag(everyDayTask.getType());

            // The sign row is found by its name, not its type. Status 0 shows the get button wired
            // to onSignClick; any other status shows it as claimed with no click.
            if (everyDayTask.getName().equals(getActivity().getString(R.string.everyday_sign))) {
                boolean isSignNeedSign = everyDayTask.getTask_status() == 0;
                holder.stateView.setText(isSignNeedSign ? getActivity().getString(R.string.get) : getActivity().getString(R.string.already_get));
                holder.stateView.setTextColor(isSignNeedSign ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.room_task_unfinished_font));
                if (isSignNeedSign) {
                    holder.stateView.setBackgroundResource(R.drawable.room_task_finish);
                } else {
                    holder.stateView.setBackgroundColor(Color.TRANSPARENT);
                }
                holder.stateView.setOnClickListener(isSignNeedSign ? TaskAdapter::onSignClick : null);
            } else {
                // Type 1 tasks never show a get button here: status 0 shows the recharge button,
                // and any other status shows the in-progress text with no click.
                if (everyDayTask.getType() == 1) {// 充值任务
                    if (everyDayTask.getTask_status() == 0) {
                        holder.stateView.setText(getActivity().getString(R.string.once_recharge));
                        holder.stateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        holder.stateView.setBackgroundResource(R.drawable.room_task_recharge);
                        holder.stateView.setPadding(DeviceUtils.dpToPx(getActivity(), 5), 0, DeviceUtils.dpToPx(getActivity(), 5), 0);
                        holder.stateView.setOnClickListener(TaskAdapter::onWatchClick);
                    } else {
                        holder.stateView.setText(getActivity().getString(R.string.going2));
                        holder.stateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.room_task_unfinished_font));
                        holder.stateView.setBackgroundColor(Color.TRANSPARENT);
                        holder.stateView.setOnClickListener(null);
                    }
                } else {
                    // For other tasks, 1 is claimable and calls onTaskClick, 2 is claimed, and any
                    // other value is unfinished.
                    switch (everyDayTask.getTask_status()) {
                        case 1:// 未领取
                            holder.stateView.setText(getActivity().getString(R.string.get));
                            holder.stateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            holder.stateView.setBackgroundResource(R.drawable.room_task_finish);
                            holder.stateView.setOnClickListener(view -> onTaskClick(everyDayTask,view));
                            break;

                        case 2:// 已领取
                            holder.stateView.setText(getActivity().getString(R.string.already_get));
                            holder.stateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.room_task_unfinished_font));
                            holder.stateView.setBackgroundColor(Color.TRANSPARENT);
                            holder.stateView.setOnClickListener(null);
                            break;

                        default:// 未完成
                            // Among unfinished tasks, only the one with id 20 gets an action
                            // button; it opens the room page through onRechargeClick.
                            if (everyDayTask.getId() == 20) {
                                holder.stateView.setText(getActivity().getString(R.string.watch_ml));
                                holder.stateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                holder.stateView.setBackgroundResource(R.drawable.room_task_recharge);
                                holder.stateView.setPadding(DeviceUtils.dpToPx(getActivity(), 5), 0, DeviceUtils.dpToPx(getActivity(), 5), 0);
                                holder.stateView.setOnClickListener(this::onRechargeClick);
                            } else {
                                holder.stateView.setText(getActivity().getString(R.string.no_accomplish));
                                holder.stateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.room_task_unfinished_font));
                                holder.stateView.setBackgroundResource(R.drawable.room_task_unfinished);
                                holder.stateView.setOnClickListener(null);
                            }
                            break;
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return taskList.size();
        }
    }
}
