/* Stand-in for skin-support's SkinSDCardLoader (skin-support is not served): a strategy that finds a skin file by name on storage. */
package skin.support.load;

import android.content.Context;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {
    protected abstract String getSkinPath(Context context, String skinName);
}
