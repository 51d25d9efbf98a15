/*
 * Stand-in for skin-support's SkinCompatManager (skin-support is not served by the registries). It keeps
 * the view inflaters and skin loader strategies that the app registers; it re-themes no views.
 */
package skin.support;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.load.SkinSDCardLoader;

public class SkinCompatManager {
    private static volatile SkinCompatManager sInstance;
    private final Context mAppContext;
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private final SparseArray<SkinLoaderStrategy> mStrategyMap = new SparseArray<>();
    private boolean mSkinWindowBackgroundColorEnable = true;

    /** Loads a skin file of a given name; the type is the key it is registered under. */
    public interface SkinLoaderStrategy {
        int getType();
    }

    /** Hears how loading a skin went. */
    public interface SkinLoaderListener {
        default void onStart() {
        }

        default void onSuccess() {
        }

        default void onFailed(String errMsg) {
        }
    }

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) sInstance = new SkinCompatManager(context);
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        // The inflaters are only kept; no view is ever inflated through them here.
        mInflaters.add(inflater);
        return this;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        mStrategyMap.put(strategy.getType(), strategy);
        return this;
    }

    /**
     * Loads the named skin with the strategy registered under the given type. Here that only
     * resolves the skin file: it succeeds when the file is there, and re-themes nothing. An
     * unregistered type (such as -1) restores the default skin, which always succeeds.
     */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) listener.onStart();
        SkinLoaderStrategy loader = mStrategyMap.get(strategy);
        // The skin file is resolved on the calling thread, and the listener runs before loadSkin
        // returns; skin-support does the load in a background task.
        boolean found = loader == null || (loader instanceof SkinSDCardLoader
                && ((SkinSDCardLoader) loader).loadSkinInBackground(mAppContext, skinName) != null);
        if (listener == null) return;
        if (found) listener.onSuccess();
        else listener.onFailed("skin not found: " + skinName);
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        // The flag is only stored, since no window is re-skinned here.
        mSkinWindowBackgroundColorEnable = enable;
        return this;
    }
}
