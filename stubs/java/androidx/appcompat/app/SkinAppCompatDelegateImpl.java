/*
 * Stand-in for skin-support's SkinAppCompatDelegateImpl (skin-support is not served; like the library's
 * own, it sits in appcompat's package to extend its delegate): appcompat's delegate, one per activity,
 * kept weakly in a shared map; it re-themes nothing.
 */
package androidx.appcompat.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    public static final Map<Activity, WeakReference<AppCompatDelegate>> sDelegateMap = new WeakHashMap<>();

    public SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }
}
