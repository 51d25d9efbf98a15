package app.text;

import android.util.Log;

/** Builds the app's log and text strings. */
public final class HtmlBuilder {
    private HtmlBuilder() {}

    /** Logs a label followed by a value under the given tag. */
    public static void logValue(String label, Object value, String tag) {
        Log.d(tag, label + value);
    }
}
