/*
 * Keeps a user's task state in three parts: a list of type-to-title registrations, a map from
 * title to the tasks of that type, and the check-in state held in SignInfo. putTaskTitle must
 * register a type before put can file tasks of that type, because put finds the title through the
 * registrations and drops tasks with no match. The query methods then walk either the
 * registrations or the map entries and decide from each task's id, status and type, and clear
 * resets all three parts.
 */
package com.zalveren.miaolive.model.mytask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class MyTask {


    /**
     * Keyed by the title registered for a task type, not by the type number; as long as tasks
     * arrive only through put, each list holds at most one task per id.
     */
    private HashMap<String, List<EveryDayTask>> taskMap = new HashMap<>();
    /**
     * Holds at most one entry per type number, since putTaskTitle removes any earlier entry for
     * the same type before adding.
     */
    private List<TaskType> taskTypeList = new ArrayList<>();
    private SignInfo signInfo = new SignInfo();

    /**
     * SignInfo.clear sets the sign state back to -1, so afterwards haveTask reports false and the
     * completion checks return early.
     */
    public void clear() {
        signInfo.clear();
        taskTypeList.clear();
        taskMap.clear();
    }

    // 交易
    public boolean firstRechargeTask() {
        // Each task with id 9 or 11 overwrites the flag, so the last such task visited decides:
        // true when its status is 0, false for any other status or when neither id is present.
        if (null == taskTypeList || taskTypeList.size() <= 0)
            return false;
        boolean noFinish = false;
        for (TaskType tItem : taskTypeList) {
            List<MyTask.EveryDayTask> tList = taskMap.get(tItem.getTitle());
            if (null == tList || tList.size() == 0)
                continue;
            for (EveryDayTask tStem : tList) {
                if ( tStem.id==9 ||tStem.id==11 ){
                    noFinish = tStem.task_status == 0;
                }
            }
        }
        return noFinish;



    }


    /**
     * Searches only the first registration with the given type, which putTaskTitle keeps unique;
     * returns null when no registration has the type, when its title has no list, or when no task
     * in that list has the id.
     */
    public EveryDayTask getMlTask(int type, int id) {
        if (null == taskTypeList || taskTypeList.size() <= 0)
            return null;

        for (TaskType tItem : taskTypeList) {
            if (tItem.getType() != type)
                continue;

            String title = tItem.getTitle();
            List<EveryDayTask> tList = taskMap.get(title);
            if (null == tList || tList.size() == 0)
                return null;
            for (EveryDayTask tStem : tList) {
                if (tStem.getId() == id) {
                    return tStem;
                }
            }
            // only the first matching type is searched
            return null;
        }
        return null;
    }

    /**
     * Counts tasks still open: each task in the map whose status is not 2, plus one when isDuan is
     * set and the sign state is not 1. For example, isDuan true, sign state 0 and statuses 0, 1
     * and 2 give 1 + 2 = 3. Returns 0 at once while no sign data has been set.
     */
    public int getNoTaskMessage(boolean isDuan) {
        if (!signInfo.haveTask()) return 0;
        int count = 0;
        if (isDuan && signInfo.getSignState() != 1) {
            count = 1;
        }
        // Walks the map itself, so lists filed under a title that putTaskTitle has since replaced
        // are still counted.
        Set<Map.Entry<String, List<EveryDayTask>>> set = taskMap.entrySet();
        for (Map.Entry<String, List<EveryDayTask>> tItem : set) {
            List<EveryDayTask> tList = tItem.getValue();
            if (null == tList || tList.size() == 0)
                continue;
            for (EveryDayTask tStem : tList) {
                if (tStem.task_status != 2) {
                    //1是未领取
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Same search as getMlTask, reporting whether the task exists instead of returning it.
     */
    public boolean haveMlTask(int type, int id) {
        if (null == taskTypeList || taskTypeList.size() <= 0)
            return false;
        for (TaskType tItem : taskTypeList) {
            if (tItem.getType() != type)
                continue;
            String title = tItem.getTitle();
            List<EveryDayTask> tList = taskMap.get(title);
            if (null == tList || tList.size() == 0)
                return false;
            for (EveryDayTask tStem : tList) {
                if (tStem.getId() == id) {
                    return true;
                }
            }
            // only the first matching type is searched
            return false;
        }
        return false;
    }

    /**
     * True while no sign data exists; otherwise false when isSign is set and the sign state is not
     * 1, or when any task in the map has a status other than 2.
     */
    public boolean isComplete(boolean isSign) {
        if (!signInfo.haveTask()) return true;
        if (isSign) {
            if (signInfo.getSignState() != 1) return false;
        }
        Set<Map.Entry<String, List<EveryDayTask>>> set = taskMap.entrySet();
        for (Map.Entry<String, List<EveryDayTask>> tItem : set) {
            List<EveryDayTask> tList = tItem.getValue();
            if (null == tList || tList.size() == 0)
                continue;
            for (EveryDayTask tStem : tList) {
                if (tStem.task_status != 2) {
                    //1是未领取
                    //2是已经领取
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * False only when some task has status 1 and type 0; statuses 0 and 2 and tasks of other types
     * pass, and an empty registration list counts as whole.
     */
    public boolean isDailyTaskWhole() {
        if (null == taskTypeList || taskTypeList.size() <= 0)
            return true;
        for (TaskType tItem : taskTypeList) {
            List<MyTask.EveryDayTask> tList = taskMap.get(tItem.getTitle());
            if (null == tList || tList.size() == 0)
                continue;
            for (EveryDayTask tStem : tList) {
                //领取任务和完成任务
                if (tStem.task_status == 1 && tStem.type == 0) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * True only when tasks with ids 13, 14 and 15 all appear under the registered titles, whatever
     * their status; any one missing, or no registrations at all, gives false.
     */
    public boolean isRoomTask() {
        boolean haveWearRobe = false;
        boolean haveSendGift = false;
        boolean haveChat = false;
        if (null == taskTypeList || taskTypeList.size() <= 0)
            return false;
        for (TaskType tItem : taskTypeList) {
            List<MyTask.EveryDayTask> tList = taskMap.get(tItem.getTitle());
            if (null == tList || tList.size() == 0)
                continue;
            for (EveryDayTask tStem : tList) {
                if (tStem.id == 13) {
                    haveWearRobe = true;
                } else if (tStem.id == 14) {
                    haveSendGift = true;
                } else if (tStem.id == 15) {
                    haveChat = true;
                }
            }
        }

        return haveWearRobe && haveSendGift && haveChat;
    }

    /**
     * Unlike isDailyTaskWhole, any task of any type still at status 0 makes this false, while
     * statuses 1 and 2 pass.
     */
    public boolean isTaskWhole() {
        if (null == taskTypeList || taskTypeList.size() <= 0)
            return true;
        for (TaskType tItem : taskTypeList) {
            List<MyTask.EveryDayTask> tList = taskMap.get(tItem.getTitle());
            if (null == tList || tList.size() == 0)
                continue;
            for (EveryDayTask tStem : tList) {
                //领取任务和完成任务
                if (tStem.task_status == 0) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Files the task under the title of each registration whose type equals the task's type; with
     * no such registration the task is dropped without notice, so titles must be put first.
     */
    public void put(EveryDayTask everyDayTask) {
        if (everyDayTask == null)
            return;
        for (TaskType tType : taskTypeList) {
            if (tType.getType() != everyDayTask.type)
                continue;

            String title = tType.getTitle();

            // Replacing by id keeps one entry per id; the loop breaks right after remove because
            // continuing the for-each over a list it has just changed would throw
            // ConcurrentModificationException.
            if (taskMap.containsKey(title)) {
                List<EveryDayTask> tList = taskMap.get(title);

                //先移除，再添加新的
                for (EveryDayTask stem : tList) {
                    if (stem.getId() == everyDayTask.getId()) {
                        tList.remove(stem);
                        break;
                    }
                }

                // The new or replacement task goes to the end of the list, so an updated task
                // moves behind the others.
                tList.add(everyDayTask);

            } else {
                List<EveryDayTask> tList = new ArrayList<>();
                tList.add(everyDayTask);
                taskMap.put(title, tList);
            }

        }
    }

    /**
     * The new registration goes to the end of the list; the old title's list stays in taskMap, so
     * tasks already filed under it are not moved to the new title.
     */
    public void putTaskTitle(int type, String title) {
        if (null != taskTypeList && taskTypeList.size() > 0) {
            for (TaskType tItem : taskTypeList) {
                if (tItem.getType() != type)
                    continue;
                taskTypeList.remove(tItem);
                break;
            }
        }
        taskTypeList.add(new TaskType(type, title));
    }

    /**
     * cashCoin is stored as SignInfo's maxCoin and cashType is left unchanged; any sign state
     * other than -1 makes haveTask true.
     */
    public void setSignInfo(int signState, int signDay, int cashCoin) {
        signInfo.setSignState(signState);
        signInfo.setMaxCoin(cashCoin);
        signInfo.setSignDay(signDay);
    }


    public SignInfo getSignInfo() {
        return signInfo;
    }

    /**
     * Returns the live map and list, so changes made through them bypass the by-id replacement in
     * put and the one-entry-per-type rule in putTaskTitle.
     */
    public HashMap<String, List<EveryDayTask>> getTaskMap() {
        return taskMap;
    }

    public List<TaskType> getTaskType() {
        return taskTypeList;
    }

    public boolean haveTask() {
        return signInfo != null && signInfo.haveTask();
    }

    /**
     * Task record decoded from bytes by fillBuffer; the queries above read its public fields
     * directly and depend on task_status values 0, 1 and 2 and on type.
     */
    public static class EveryDayTask {

        public int id;
        public int completion;
        public int allCpt;
        public int task_status;
        public int startTime;
        public String content;
        public String name;
        public String picUrl;
        public String title;
        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int type;

        public EveryDayTask() {
        }

        /**
         * Reads five integers at offsets 0 to 16, 4 bytes apart, then strings of 128, 64, 200 and
         * 64 bytes at 20, 148, 212 and 412, and type at 476. Each offset is the one before plus
         * its width, e.g. 20 + 128 = 148 and 412 + 64 = 476. Only name has its spaces stripped,
         * and coin is not set here.
         */
        public void fillBuffer(byte[] bytes) {
            this.id = ByteUtil.readMedium(bytes, 0);
            this.completion = ByteUtil.readMedium(bytes, 4);
            this.allCpt = ByteUtil.readMedium(bytes, 8);
            this.task_status = ByteUtil.readMedium(bytes, 12);
            this.startTime = ByteUtil.readMedium(bytes, 16);
            this.content = ByteUtil.readString(bytes, 20, 128);
            this.name = TextFormatter.stripAllSpaces(ByteUtil.readString(bytes, 148, 64));
            this.picUrl = ByteUtil.readString(bytes, 212, 200);
            this.title = ByteUtil.readString(bytes, 412, 64);
            this.type = ByteUtil.readMedium(bytes, 476);
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }


    }
}
