/* Stand-in for skin-support's SkinSDCardLoader (skin-support is not served): a strategy that finds a skin file by name on storage. */
package skin.support.load;

import android.content.Context;

import java.io.File;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {
    protected abstract String getSkinPath(Context context, String skinName);

    /** The skin's name when its file is there, else null; no resources are loaded from it here. */
    public String loadSkinInBackground(Context context, String skinName) {
        String path = getSkinPath(context, skinName);
        // skin-support's own also gives null when the skin file's package name or resources can't
        // be read.
        return path != null && new File(path).isFile() ? skinName : null;
    }
}
