/*
 * Formats, compares and parses dates statelessly, over java.text and Calendar.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date text helpers. */
public final class DateUtils {
    private DateUtils() {}

    /** Now, in the given format. */
    public static String format(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        // Compares year and day of year as each Calendar sees them in its own time zone; hours and
        // minutes are ignored.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static Date parse(String text, String pattern) throws ParseException {
        // A fresh formatter per call, in the default locale; text that does not match the pattern
        // throws ParseException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }
}
