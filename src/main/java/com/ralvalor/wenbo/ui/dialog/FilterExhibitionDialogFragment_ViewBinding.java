/*
 * Binds FilterExhibitionDialogFragment's views and its two buttons for ButterKnife. The
 * constructor looks up the five view fields in the inflated layout and attaches click handlers to
 * the confirm and reset views, and unbind reverses this. Both handlers read the fragment's
 * selection maps at tap time and end by dismissing the dialog.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class FilterExhibitionDialogFragment_ViewBinding implements Unbinder {
    private FilterExhibitionDialogFragment target;
    private View viewTvSure;
    private View viewTvRest;

    /**
     * Each lookup throws an exception naming the field if the layout lacks the id, so the layout
     * and the fields must stay in step.
     */
    public FilterExhibitionDialogFragment_ViewBinding(FilterExhibitionDialogFragment target, View source) {
        this.target = target;
        target.tvExhibitionStatus = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_status, "field 'tvExhibitionStatus'", TextView.class);
        target.mRcvExhibitionStatus = Utils.findRequiredViewAsType(source, R.id.rcv_exhibition_status, "field 'mRcvExhibitionStatus'", RecyclerView.class);
        target.tvExhibitionCategory = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_category, "field 'tvExhibitionCategory'", TextView.class);
        target.mRcvExhibitionCategory = Utils.findRequiredViewAsType(source, R.id.rcv_exhibition_category, "field 'mRcvExhibitionCategory'", RecyclerView.class);
        target.mRcvPavilion = Utils.findRequiredViewAsType(source, R.id.rcv_exhibition, "field 'mRcvPavilion'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onSureClick'");
        viewTvSure = view;
        // The debouncing listener drops a click that comes too soon after the previous one, so a
        // quick double tap does not confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Confirm passes the current maps as they are; with no listener, the dialog just
                // closes.
                if (target.filterListener != null) {
                    target.filterListener.onConfirm(
                            target.selectedStatuses,
                            target.selectedCategories,
                            target.selectedPavilions
                    );
                }
                target.getDialog().dismiss();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rest, "method 'onRestClick'");
        viewTvRest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Reset empties the three maps first and then reports them. The listener therefore
                // receives empty maps, and these are the same instances the fragment keeps using.
                target.selectedStatuses.clear();
                target.selectedCategories.clear();
                target.selectedPavilions.clear();
                if (target.filterListener != null) {
                    target.filterListener.onConfirm(
                            target.selectedStatuses,
                            target.selectedCategories,
                            target.selectedPavilions
                    );
                }
                target.getDialog().dismiss();
            }
        });
    }

    @Override
    public void unbind() {
        FilterExhibitionDialogFragment target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExhibitionStatus = null;
        target.mRcvExhibitionStatus = null;
        target.tvExhibitionCategory = null;
        target.mRcvExhibitionCategory = null;
        target.mRcvPavilion = null;

        // Detaching the click listeners stops later taps from reaching the released fragment.
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewTvRest.setOnClickListener(null);
        viewTvRest = null;
    }
}
