package com.zalveren.miaolive.model.mytask;

/**
 * A room task (13, 14 or 15) was completed: its type, progress, goal and status. The room then
 * claims the task's reward.
 */
public class Accomplish {

    private int type;

    private int completion;

    private int allCpt;

    private int taskStatus;

    public Accomplish(int type, int completion, int allCpt, int taskStatus) {
        this.type = type;
        this.completion = completion;
        this.allCpt = allCpt;
        this.taskStatus = taskStatus;
    }

    public int getType() {
        return type;
    }
}
