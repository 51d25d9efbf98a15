/*
 * Makes window insets reach each child of a FrameLayout. Every constructor installs a hierarchy
 * listener that calls requestApplyInsets when a child is added, and onApplyWindowInsets then hands
 * the same insets to each child in turn.
 */
package com.ralvalor.framework.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * A {@link android.widget.FrameLayout} that calls {@link #requestApplyInsets()}
 * whenever a child is added and dispatches the window insets to every child.
 */
public class WindowInsetsFrameLayout extends FrameLayout {
    public WindowInsetsFrameLayout(Context context) {
        super(context);
        hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Asks for a fresh insets pass so the newly added child receives insets too.
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Do nothing
            }
        };
        // A ViewGroup holds one hierarchy listener, so a later outside call to
        // setOnHierarchyChangeListener replaces this one and child additions stop requesting
        // insets.
        setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Do nothing
            }
        };
        setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Do nothing
            }
        };
        setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    public OnHierarchyChangeListener hierarchyChangeListener;

    /**
     * API level 20 is the level that provides requestApplyInsets, onApplyWindowInsets and
     * dispatchApplyWindowInsets.
     */
    @Override
    @TargetApi(20)
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Each child gets the original insets object; the result of dispatchApplyWindowInsets is
        // discarded, so what one child consumes has no effect on the next.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.dispatchApplyWindowInsets(insets);
        }
        // The insets go back to the parent unchanged.
        return insets;
    }
}
