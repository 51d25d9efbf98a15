package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date text helpers. */
public final class DateUtils {
    private DateUtils() {}

    /** Now, in the given format. */
    public static String format(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
