/* Stand-in for skin-support's SkinAppCompatViewInflater (skin-support is not served): it makes no skinnable AppCompat views, so the platform's own inflation runs. */
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Always null here, whatever the tag; skin-support's own SkinAppCompatViewInflater builds
        // skinnable AppCompat widgets and gives null only for names it has none for.
        return null;
    }
}
