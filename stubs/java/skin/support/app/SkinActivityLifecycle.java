/* Stand-in for skin-support's SkinActivityLifecycle (skin-support is not served): it follows the activities' lifecycle and re-skins none. */
package skin.support.app;

import android.app.Application;

public class SkinActivityLifecycle {
    private static volatile SkinActivityLifecycle sInstance;

    public static SkinActivityLifecycle init(Application application) {
        // No activity callbacks are registered, unlike skin-support.
        if (sInstance == null) sInstance = new SkinActivityLifecycle();
        return sInstance;
    }
}
