/* Stand-in for skin-support's SkinConstraintViewInflater (skin-support is not served): it makes no skinnable ConstraintLayout views, so the platform's own inflation runs. */
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Always null here; skin-support's own gives a skinnable ConstraintLayout for that tag and
        // null only for other names.
        return null;
    }
}
