/*
 * Holds one Android Context in a public field.
 */
package app.skin;

import android.content.Context;

public class SkinContextHolder {

    public Context context;

    public SkinContextHolder(Context context) {
        this.context = context;
    }
}
