/*
 * Extracts day, month and year from a Date as seen in one fixed time zone, building a fresh
 * Calendar per call so that calls share no state.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarFields {
    private final TimeZone timeZone;

    public CalendarFields(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public final long getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance(this.timeZone);
        calendar.setTime(date);
        return (long)calendar.get(Calendar.DAY_OF_MONTH);
    }

    public final long getMonth(Date date) {
        Calendar calendar = Calendar.getInstance(this.timeZone);
        calendar.setTime(date);
        // Calendar months start at 0, so January yields 1 and December 12.
        return (long)(calendar.get(Calendar.MONTH) + 1);
    }

    public final long getYear(Date date) {
        Calendar calendar = Calendar.getInstance(this.timeZone);
        calendar.setTime(date);
        return (long)calendar.get(Calendar.YEAR);
    }

}
