/*
 * Lets each owner and target pair through at most once every 20 seconds, keeping recent pairs and
 * their times in a static list shared by all callers.
 */
package app.manager;

import java.util.LinkedList;
import java.util.List;

public class RequestThrottle {

    private static List<ThrottleEntry> recentRequests = new LinkedList<>();

    /**
     * Returns false if the same pair was recorded within the last 20 seconds,
     * otherwise records it and returns true.
     */
    public static boolean allowRequest(long ownerIdx, long targetIdx) {
        // Scanning also purges entries older than 20000 ms, and i-- revisits the element that
        // moved into the removed slot. A pair recorded at 0 s is refused at 15 s; at 21 s the old
        // entry is purged, so the call returns true and records the pair again.
        for (int i = 0; i < recentRequests.size(); i++) {
            ThrottleEntry entry = recentRequests.get(i);
            if (System.currentTimeMillis() - entry.getTimestamp() > 20 * 1000) {
                recentRequests.remove(i);
                i--;
                continue;
            }

            // A match returns before later expired entries are purged; those are removed on a
            // later call.
            if (entry.getOwnerIdx() == ownerIdx && entry.getTargetIdx() == targetIdx)
                return false;
        }

        recentRequests.add(new ThrottleEntry(ownerIdx, targetIdx, System.currentTimeMillis()));
        return true;
    }

    private static class ThrottleEntry {

        long ownerIdx;

        long targetIdx;

        long timestamp;

        public ThrottleEntry(long ownerIdx, long targetIdx, long timestamp) {
            this.ownerIdx = ownerIdx;
            this.targetIdx = targetIdx;
            this.timestamp = timestamp;
        }

        public long getTargetIdx() {
            return targetIdx;
        }

        public long getOwnerIdx() {
            return ownerIdx;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
