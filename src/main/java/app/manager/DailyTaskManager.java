/*
 * Keeps one process-wide MyTask and passes each call straight to it. getInstance builds the
 * instance on first use, checking again under the class lock so racing threads construct only one.
 */
package app.manager;

import com.zalveren.miaolive.model.mytask.MyTask;

/**
 * The current user's daily tasks and sign-in state, filled from the socket's task notifications.
 */
public class DailyTaskManager {

    private static DailyTaskManager instance;

    /**
     * Final and never replaced, so a MyTask taken from getTask keeps reflecting later setters and
     * clearTasks.
     */
    private final MyTask task = new MyTask();

    private DailyTaskManager() {
    }

    public static DailyTaskManager getInstance() {
        if (instance == null) {
            synchronized (DailyTaskManager.class) {
                if (instance == null) {
                    instance = new DailyTaskManager();
                }
            }
        }
        return instance;
    }

    public MyTask getTask() {
        return task;
    }

    public void setSignInfo(int signState, int signDay, int cashCoin) {
        task.setSignInfo(signState, signDay, cashCoin);
    }

    public void addTask(MyTask.EveryDayTask everyDayTask) {
        task.put(everyDayTask);
    }

    public void setTaskTitle(int type, String title) {
        task.putTaskTitle(type, title);
    }

    public boolean hasTask() {
        return task.haveTask();
    }

    public void clearTasks() {
        task.clear();
    }
}
