/*
 * Relays state changes of a SubsamplingScaleImageView to the owning activity: each scale or center
 * change calls the activity's static layoutTipPoints, so the tip markers are recomputed after
 * every change.
 */
package app.ui.callback;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralvalor.wenbo.ui.activity.CheckBigLongPictureActivity;

/**
 * <p>功能描述：查看大长图页-图片视图监听器</p>
 */
public class CheckBigLongPictureScaleListener implements SubsamplingScaleImageView.OnStateChangedListener {

    /**
     * The activity whose tip markers are repositioned on each callback.
     */
    public final CheckBigLongPictureActivity activity;

    public CheckBigLongPictureScaleListener(CheckBigLongPictureActivity activity) {
        this.activity = activity;
    }

    /** The tip markers follow the image when it is zoomed or panned. */
    @Override
    public void onScaleChanged(float newScale, int origin) {
        CheckBigLongPictureActivity.layoutTipPoints(activity);
    }

    @Override
    public void onCenterChanged(android.graphics.PointF newCenter, int origin) {
        // The origin argument is ignored in both callbacks, so touch-driven and programmatic moves
        // are handled the same way.
        CheckBigLongPictureActivity.layoutTipPoints(activity);
    }
}
