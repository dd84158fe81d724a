/*
 * Decodes a user id and a task id from a buffer. As a side effect of construction, it sets
 * task_status to 3 on the matching task in the shared DailyTaskManager data.
 */
package com.zalveren.miaolive.model.event;

import app.manager.DailyTaskManager;

import com.zalveren.miaolive.model.mytask.MyTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util3.ByteUtil;

public class EventSharRedPkg {
    private int nUserIDx;//用户ID
    private int nTaskID;//任务ID

    /**
     * Building this object changes shared state. Constructing it only to read the two ids still
     * alters the task, and building it twice for one id writes the same status twice.
     */
    public EventSharRedPkg(byte[] data) {
        nUserIDx = ByteUtil.readMedium(data, 0);
        nTaskID = ByteUtil.readMedium(data, 4);
        //修改任务状态
        DailyTaskManager manager = DailyTaskManager.getInstance();
        MyTask taskBeans = manager.getTask();
        Map<String, List<MyTask.EveryDayTask>> map = taskBeans.getTaskMap();
        Set<Map.Entry<String, List<MyTask.EveryDayTask>>> entries = map.entrySet();
        Iterator<Map.Entry<String, List<MyTask.EveryDayTask>>> mapEntry = entries.iterator();
        // Scans every list in the task map. The first task whose id equals nTaskID gets status 3,
        // and the return ends the scan, so a duplicate id later in iteration order is left
        // unchanged. If no id matches, nothing changes.
        while (mapEntry.hasNext()) {
            Map.Entry<String, List<MyTask.EveryDayTask>> entry = mapEntry.next();
            List<MyTask.EveryDayTask> everyDayTasks = entry.getValue();
            for (MyTask.EveryDayTask everyDayTask : everyDayTasks) {
                if (everyDayTask.id == nTaskID) {
                    everyDayTask.task_status = 3;
                    return;
                }
            }
        }
    }

    public int getnTaskID() {
        return nTaskID;
    }

    public int getnUserIDx() {
        return nUserIDx;
    }

    public void setnTaskID(int nTaskID) {
        this.nTaskID = nTaskID;
    }

    public void setnUserIDx(int nUserIDx) {
        this.nUserIDx = nUserIDx;
    }
}
