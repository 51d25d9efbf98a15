/*
 * Reads the player type from the default shared preferences, where it is stored as a string under
 * a key taken from string resources. The application context is kept rather than the one passed
 * in, so an instance does not hold on to an activity.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvalor.wenbo.R;

public class PlayerPrefs {
    public SharedPreferences prefs;
    public Context context;

    public PlayerPrefs(Context context) {
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public int getPlayerType() {
        String key = context.getString(R.string.pref_key_player);
        String type = prefs.getString(key, "");
        // A missing entry or any text that is not an integer falls back to 0; a stored "2" gives
        // 2.
        try {
            return Integer.valueOf(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
