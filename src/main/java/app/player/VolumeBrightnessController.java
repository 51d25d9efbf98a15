/*
 * Holds volume and screen brightness state for an on-screen indicator. The constructor reads the
 * system brightness and the music stream's maximum and current volume. showIndicator writes a
 * rounded percentage and a level icon into the indicator, and applyBrightness pushes the stored
 * brightness into the activity window. The icon, text and containerView fields are not set here
 * and must be assigned before showIndicator or hide is called.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.wenbo.R;

import java.text.NumberFormat;

public class VolumeBrightnessController {
    public float volume;
    public ImageView icon;
    public TextView text;
    public ViewGroup containerView;
    public AudioManager audioManager;
    public int brightness;
    public int maxBrightness;
    public Window window;
    public float value;
    public float maxVolume;

    public VolumeBrightnessController(Activity activity) {
        // Set to -1 when the system setting cannot be read; applyBrightness treats that as 10.
        brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        // Kept only when no AudioManager is available; otherwise replaced by the stream's own
        // maximum.
        maxVolume = 100;
        maxBrightness = 255;

        window = activity.getWindow();
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (null != audioManager) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volume = currentVolume * 10.0f;
        }
    }

    public final void showIndicator(float value, int total, boolean isVolume) {
        //百分比格式化
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(0);
        text.setText(numberFormat.format((double) (value / total)));

        // Truncated, unlike the rounded text: value 7 of total 15 shows "47%" but gives percent
        // 46, so the volume icon gets level 1.
        int percent = (int) ((float) value / total * 100);

        if (isVolume) {
            icon.setImageResource(R.drawable.ic_voice_level);
            // Volume has four levels: 0, 1 to 49, 50 to 99, and anything else, such as 100 or more
            // when value exceeds total.
            if (percent == 0) {
                icon.setImageLevel(0);
            } else if (percent > 0 && percent < 50) {
                icon.setImageLevel(1);
            } else if (percent >= 50 && percent < 100) {
                icon.setImageLevel(2);
            } else {
                icon.setImageLevel(3);
            }
        } else {
            icon.setImageResource(R.drawable.ic_light_level);
            // Brightness has five levels, with the lower half split at 25.
            if (percent == 0) {
                icon.setImageLevel(0);
            } else if (percent > 0 && percent < 25) {
                icon.setImageLevel(1);
            } else if (percent >= 25 && percent < 50) {
                icon.setImageLevel(2);
            } else if (percent >= 50 && percent < 100) {
                icon.setImageLevel(3);
            } else {
                icon.setImageLevel(4);
            }
        }
    }

    //亮度
    public void applyBrightness() {
        int brightness = this.brightness;
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero or negative brightness, including the unreadable -1, becomes 10, so the window is
        // never set to 0.
        if (brightness <= 0) {
            brightness = 10;
        }
        // Maps the 0–255 setting range onto the window's 0–1 scale; for example, 128 becomes about
        // 0.50.
        params.screenBrightness = brightness / 255.0f;
        window.setAttributes(params);
    }

    public void hide() {
        containerView.setVisibility(View.GONE);
    }
}
