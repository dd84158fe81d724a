package app.util3;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates for lists and requests.
 */
public class DateFormatter {

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * A time of today as its clock time, of yesterday as "Yesterday", of another day as its date
     * (with the year when not this year), in the context's locale.
     */
    public static String formatRelativeDate(Context context, long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (sameDay(now, then)) {
            return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
        }
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) {
            return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS).toString();
        }
        int flags = DateUtils.FORMAT_SHOW_DATE;
        now.add(Calendar.DAY_OF_YEAR, 1);
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_NO_YEAR;
        }
        return DateUtils.formatDateTime(context, millis, flags);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
