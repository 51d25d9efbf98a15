/*
 * Lists what a playback controller view must support: attaching a player and anchor view, showing
 * with or without a timeout, hiding, visibility and enabling.
 */
package app.player.seek;

import android.view.View;
import android.widget.MediaController;

public interface MediaControllerView {
    void setMediaPlayer(MediaController.MediaPlayerControl player);
    void setAnchorView(View view);
    void show(int timeout);
    void show();
    void hide();
    boolean isShowing();
    void setEnabled(boolean enabled);
}
