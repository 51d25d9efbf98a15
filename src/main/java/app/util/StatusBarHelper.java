/*
 * Adjusts the status bar window flags: setup lets the layout run under a transparent bar, setColor
 * tints the bar, and isLightMode switches icon contrast.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar and chooses dark or light icons on it. */
public final class StatusBarHelper {
    private StatusBarHelper() {}

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The flag makes the window draw the bar's background, which setStatusBarColor needs in
        // order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Content drawn under a transparent status bar. */
    public static void setup(Activity activity) {
        // These flags lay the content out under the status bar while keeping insets stable as the
        // bars show and hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(activity, Color.TRANSPARENT);
    }

    /**
     * Dark icons when light is true (for light bars), light icons otherwise; false where the
     * system cannot choose (before Android 6).
     */
    public static boolean isLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes, so other visibility flags set earlier, such as
        // those from setup, stay in place.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
