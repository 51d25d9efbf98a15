/*
 * Tracks live activities in one process-wide list that screens add to and remove from, so exit can
 * finish all of them at once and, if asked, also kill the process.
 */
package app.base;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** The open activities, in the order they were created, so that the app can close them all. */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity; killProcess then ends the app's process too. */
    public void exit(boolean killProcess) {
        // Iterates a copy, so a remove on this list while the loop runs cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
        activities.clear();
        if (killProcess) Process.killProcess(Process.myPid());
    }
}
