/*
 * Stand-in for QBadgeView (q.rorbin:badgeview, not served): a small badge drawn at a corner of the
 * view it is bound to, showing a number (or a dot for -1); 0 hides it.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    private View target;

    public QBadgeView(Context context) {
        super(context);
        background.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the badge over the target, in the target's parent. */
    public QBadgeView bindTarget(View target) {
        this.target = target;
        // Nothing moves the badge onto the target here; the library instead puts target and badge
        // in a container that takes the target's place in its parent.
        if (getParent() == null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).addView(this, new ViewGroup.LayoutParams(target.getWidth() > 0 ? target.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT, target.getHeight() > 0 ? target.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        setVisibility(number == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isDpValue) {
        text.setTextSize(isDpValue ? size * getResources().getDisplayMetrics().density : size);
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * getResources().getDisplayMetrics().density : padding;
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        // All three arguments are ignored, so the badge stays at the view's edge, while the
        // library shifts it by this offset.
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        text.setColor(color);
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        String label = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        float radius = Math.max(text.getTextSize() / 2 + padding, 4 * getResources().getDisplayMetrics().density);
        float cx = (gravity & Gravity.END) == Gravity.END ? getWidth() - radius : radius;
        float cy = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? getHeight() - radius : radius;
        canvas.drawCircle(cx, cy, radius, background);
        canvas.drawText(label, cx, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
