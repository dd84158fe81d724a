/*
 * Keeps a process-wide list of live activities so they can be finished together or one at a time.
 * Every method is synchronized on the class to guard the shared static list. pushActivity tracks a
 * new activity and finishes any earlier tracked instance of the same class, removeActivity drops
 * one by identity, and finishAll empties the list front to back.
 */
package app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Holds at most one record per activity class name, because pushActivity evicts a match before
     * it adds.
     */
    private static final List<ActivityRecord> records = new ArrayList<>();

    // An earlier instance of the same activity class is finished before the new one is tracked.
    public synchronized static void pushActivity(Activity activity) {
        if (records.size() > 0) {
            for (ActivityRecord activityRecord : records){
                // Matching is by fully qualified class name, so two instances of the same activity
                // class count as one entry.
                if (activityRecord.getClassName().equals(activity.getClass().getName())){
                    // Removing and then breaking out at once keeps the for-each loop from
                    // advancing over the changed list.
                    records.remove(activityRecord);
                    activityRecord.finish2();
                    break;
                }
            }
        }
        records.add(new ActivityRecord(activity));
    }

    public synchronized static void finishAll() {
        int size = records.size();
        if (size == 0) {
            return;
        }

        // Each pass reads index 0 because each pass removes the front record; the count is taken
        // up front, so the loop runs exactly the original size times.
        for (int i = 0; i < size; i++) {
            ActivityRecord activityRecord = records.get(0);
            if (activityRecord != null) {
                activityRecord.getActivity().finish();
                records.remove(activityRecord);
            }
        }
    }


    public synchronized static void removeActivity(Activity activity){
        if (records.size() == 0) {
            return;
        }
        for (ActivityRecord record : records) {
            // Compares by reference, so only the exact instance passed in is removed.
            if (record.getActivity() == activity) {
                records.remove(record);
                break;
            }
        }
    }

    private static class ActivityRecord {

        String className;
        Activity activity;

        public ActivityRecord(Activity activity) {
            this.className = activity.getClass().getName();
            this.activity = activity;
        }

        public void finish2() {
            activity.finish();
        }

        public Activity getActivity() {
            return activity;
        }

        public String getClassName() {
            return className;
        }
    }
}
