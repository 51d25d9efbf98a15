/*
 * Builds a list-row view by inflating group_item_layout directly into this ConstraintLayout, then
 * applying an optional title and an optional left-hand icon from the GroupItemView XML attributes
 * to titleView. Both constructors run initView, so the row is set up as soon as it is built from
 * XML.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvalor.framework.R;

public class GroupItemView extends ConstraintLayout {
    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TextView titleView;

    public final void initView(Context context, AttributeSet attrs) {
        // attachToRoot true makes the layout's views children of this view, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.group_item_layout, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupItemView);
        CharSequence title = typedArray.getText(R.styleable.GroupItemView_itemViewTitle);

        titleView = findViewById(R.id.tv_item_text);
        ImageView tip = findViewById(R.id.iv_tip);

        // A missing or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        Drawable drawable = typedArray.getDrawable(R.styleable.GroupItemView_itemViewDrawable);
        if (drawable != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // Recycling comes after the last attribute read; the array must not be read after this.
        typedArray.recycle();
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
