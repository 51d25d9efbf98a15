/* Stand-in for skin-support's SkinMaterialViewInflater (skin-support is not served): it makes no skinnable Material views, so the platform's own inflation runs. */
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Always null here; skin-support's own builds skinnable Material widgets for their tags
        // and null only for other names.
        return null;
    }
}
