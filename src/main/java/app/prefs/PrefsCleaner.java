/*
 * Removes several preference keys in one editor batch; apply updates memory at once and writes to
 * disk in the background.
 */
package app.prefs;

import android.content.SharedPreferences;

public class PrefsCleaner {
    public SharedPreferences preferences;

    public PrefsCleaner(SharedPreferences prefs){
        this.preferences = prefs;
    }

    public void remove(String... keys){
        // A null array does nothing, while an empty one still applies an unchanged edit.
        if (keys == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys){
            editor.remove(key);
        }
        editor.apply();
    }
}
