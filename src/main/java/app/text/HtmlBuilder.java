/*
 * Wraps StringBuilder and plain concatenation, checks whether a file exists, and writes debug logs
 * under a tag the caller chooses.
 */
package app.text;

import android.util.Log;

import java.io.File;

/** Builds the app's log and text strings. */
public final class HtmlBuilder {
    private HtmlBuilder() {}

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        // No parts gives an empty string; a null part is appended as "null".
        for (String part : parts) builder.append(part);
        return builder.toString();
    }

    /** Appends the text and logs what the builder holds under the tag. */
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        // The builder keeps the appended text, so repeated calls log the growing contents.
        Log.d(tag, builder.append(text).toString());
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** Logs a label followed by a value under the given tag. */
    public static void logValue(String label, Object value, String tag) {
        // The label and value are joined with no separator; a null value prints as "null".
        Log.d(tag, label + value);
    }

    /** The same as logValue. */
    public static void log(String label, Object value, String tag) {
        logValue(label, value, tag);
    }
}
