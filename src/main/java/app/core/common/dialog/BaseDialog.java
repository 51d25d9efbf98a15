/*
 * Configures a title-less dialog's window each time it starts: a white panel with rounded top
 * corners, pinned to the bottom and sized from three public fields that subclasses fill before it
 * is shown.
 */
package app.core.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that sits at the bottom of the screen, dialogWidth by dialogHeight pixels (full width and
 * its content's height while 0), on a white panel whose top corners are cornerRadius pixels round.
 * Subclasses set the sizes in onCreate, after setContentView.
 */
public class BaseDialog extends Dialog {
    public int dialogWidth;
    public int dialogHeight;
    public int cornerRadius;

    public BaseDialog(Context context) {
        super(context);
        // Requested in the constructor so the no-title feature is in place before any subclass
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) return;
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(Color.WHITE);
        // The eight values are x,y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top two corners round; with cornerRadius 0 the panel is square.
        panel.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        window.setBackgroundDrawable(panel);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth > 0 ? dialogWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = dialogHeight > 0 ? dialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
