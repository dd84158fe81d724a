package app.util3;

import android.content.Context;
import android.os.LocaleList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import app.manager.UserManager;

/**
 * Text helpers for names, counts and socket strings.
 */
public class TextFormatter {

    /** The wide "Bismillah" ligature (U+FDFD), which breaks one-line name layouts. */
    private static final String BISMILLAH = "\uFDFD";
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    /**
     * Decodes a socket string: the bytes up to the first NUL, as UTF-8, trimmed. Null gives "".
     */
    public static String bytesToTrimmedString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return new String(bytes, 0, len, StandardCharsets.UTF_8).trim();
    }

    /** Removes every whitespace character. Null stays null. */
    public static String stripAllSpaces(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\s+", "");
    }

    /** Removes the Bismillah ligature. Null stays null. */
    public static String removeBismillahMarks(String text) {
        if (text == null) {
            return null;
        }
        return text.replace(BISMILLAH, "");
    }

    /** Removes carriage returns and line feeds. Null stays null. */
    public static String stripLineBreaks(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\r", "").replace("\n", "");
    }

    /** Trims leading and trailing whitespace; null gives "". */
    public static String trimWhitespace(String text) {
        return text == null ? "" : text.trim();
    }

    /** Returns the url unchanged. */
    public static String asIs(String url) {
        return url;
    }

    /** The stream's address without its query, so that the caller can add its own. */
    public static String toLowResVideoUrl(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    /** Adds the signed-in user's idx to a stream address as the "useridx" parameter. */
    public static String appendUserParams(String url) {
        if (url == null) {
            return "";
        }
        long idx = UserManager.getInstance().getUserIdx();
        return url + (url.contains("?") ? "&" : "?") + "useridx=" + idx;
    }

    /** A Chinese mobile number: 11 digits starting with 13..19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isAllDigits(String text) {
        return text != null && DIGITS.matcher(text).matches();
    }

    /** "mm:ss" for a count of seconds; minutes go past 59 rather than adding hours. */
    public static String formatMinutesSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Groups the digits of a number string by thousands: "1234567" gives "1,234,567". */
    public static String formatThousands(String number) {
        try {
            return NumberFormat.getIntegerInstance(Locale.US).format(Long.parseLong(number.trim()));
        } catch (RuntimeException e) {
            return number;
        }
    }

    /** At most one decimal, none when whole: 1.5f gives "1.5", 2f gives "2". */
    public static String formatNumber(float value) {
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** The number grouped by thousands in the context's locale. */
    public static String formatNumber(Context context, long value) {
        return NumberFormat.getIntegerInstance(locale(context)).format(value);
    }

    /** Below 1,000 as is, then "1.2K", then "3.4M". */
    public static String formatCompactCount(Context context, long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return oneDecimal(count / 1000.0) + "K";
        }
        return oneDecimal(count / 1000000.0) + "M";
    }

    /** Like formatCompactCount, but counts below 10,000 are shown in full. */
    public static String formatCompactCountAlt(Context context, long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return formatCompactCount(context, count);
    }

    /** Below a million grouped by thousands ("999,999"), from a million on "1.2M". */
    public static String formatCompactCountMillions(Context context, long count) {
        if (count < 1000000) {
            return formatNumber(context, count);
        }
        return oneDecimal(count / 1000000.0) + "M";
    }

    /** A count given in ten-thousands, shown in thousands: 12 gives "120K". */
    public static String formatTenThousands(long tenThousands) {
        return (tenThousands * 10) + "K";
    }

    /**
     * Shows text in two styles: characters before {@code split} in size1 (sp) and color1, the rest
     * in size2 and color2.
     */
    public static void setTwoColorText(TextView view, String text, int split, int size1, int color1, int size2, int color2) {
        SpannableString span = new SpannableString(text);
        split = Math.max(0, Math.min(split, text.length()));
        span.setSpan(new AbsoluteSizeSpan(size1, true), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color1), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size2, true), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color2), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    private static String oneDecimal(double value) {
        // Rounded down, so 999,999 shows as "999.9K" and never as "1000K".
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US))
                .format(Math.floor(value * 10) / 10);
    }

    private static Locale locale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }
}
