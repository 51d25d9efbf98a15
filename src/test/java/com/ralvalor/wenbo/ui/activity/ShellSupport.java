/*
 * Static helpers for the tab shell's tests. tap clicks a view and runs whatever the click posted
 * to the main looper. startMain sets up MainActivity and remembers its controller, and closeMain
 * destroys every remembered shell.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A user's taps, and the tab shell started and closed again (its fragments leave EventBus) for the shell's tests. */
public final class ShellSupport {
    /**
     * This list is static, so it holds every controller started and not yet closed across the
     * tests in the JVM.
     */
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity startMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static void closeMain() {
        // The list is copied and then cleared before any destroy runs, so it is empty afterwards
        // even if a destroy throws partway through.
        List<ActivityController<MainActivity>> open = new ArrayList<>(started);
        started.clear();
        for (ActivityController<MainActivity> controller : open) controller.destroy();
        // Idling after the destroys runs any work that their teardown posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
