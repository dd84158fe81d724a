/*
 * Checks how MyTask files daily tasks: under the title registered for their type, with a later
 * title replacing an earlier one.
 */
package com.zalveren.miaolive.model.mytask;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyTaskTest {

    private static MyTask.EveryDayTask task(int id, int type, int status) {
        MyTask.EveryDayTask t = new MyTask.EveryDayTask();
        t.id = id;
        t.type = type;
        t.task_status = status;
        return t;
    }

    @Test
    public void tasksAreFiledUnderTheTitleOfTheirType() {
        MyTask tasks = new MyTask();
        // Type 2 never gets a title, so this task is expected in neither the map nor the type
        // list.
        tasks.put(task(7, 2, 0));
        tasks.putTaskTitle(1, "Room");
        tasks.putTaskTitle(1, "Room tasks");
        tasks.put(task(13, 1, 0));
        // Same type and id as the task above, so this one replaces it and its status 1 is what
        // getMlTask returns.
        tasks.put(task(13, 1, 1));

        assertEquals(1, tasks.getTaskMap().size());
        assertEquals(1, tasks.getTaskType().size());
        assertEquals(1, tasks.getTaskMap().get("Room tasks").size());
        assertEquals(1, tasks.getMlTask(1, 13).task_status);
    }
}
