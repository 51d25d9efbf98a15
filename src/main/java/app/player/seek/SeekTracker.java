/*
 * Groups the seek kind and its listener callbacks; it holds no state and cannot be instantiated.
 */
package app.player.seek;

/** A seek that the user drags over the video, and the listener that follows it. */
public final class SeekTracker {
    private SeekTracker() {}

    /** What the drag changes. */
    public enum SeekType { PROGRESS, VOLUME, BRIGHTNESS }

    /**
     * Each callback names the SeekType it concerns.
     */
    public interface Listener {
        void onStartTracking(SeekType seek, int seekAmount, int oldPosition);

        void onTracking(SeekType seek, int seekAmount, int oldPosition, int newPosition);

        void onStopTracking(SeekType seek);
    }
}
