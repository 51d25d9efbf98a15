/*
 * A settings-style row showing a title, a content text, a right arrow and a tip icon. The
 * constructors inflate custom_item_layout, bind its views, and set the title, content and arrow
 * visibility from the itemTitle, itemContent and itemArrow attributes. The setters change the
 * title, content and content color at runtime. The tip icon is bound but never changed here.
 */
package com.ralvalor.wenbo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

/**
 * 一个通用的item样式布局
 */
public class CustomItemLayout extends ConstraintLayout {



    @BindView(R.id.tv_item_title)
    public TextView tvItemTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.iv_arrow_right)
    public ImageView ivArrow;
    @BindView(R.id.iv_tip)
    public ImageView ivTip;

    public CustomItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }


    public CustomItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * An empty or missing title or content attribute keeps whatever text the inflated layout
     * already holds.
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_item_layout, this, true);
        ButterKnife.bind(this,this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomItemLayout);
        CharSequence itemTitle = typedArray.getText(R.styleable.CustomItemLayout_itemTitle);
        if (!TextUtils.isEmpty(itemTitle)){
            tvItemTitle.setText(itemTitle);
        }
        CharSequence content = typedArray.getText(R.styleable.CustomItemLayout_itemContent);
        if (!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
        // The arrow is shown unless itemArrow is set to false.
        boolean canShowArrow = typedArray.getBoolean(R.styleable.CustomItemLayout_itemArrow, true);
        ivArrow.setVisibility( canShowArrow? VISIBLE:GONE);
        typedArray.recycle();
    }

    /**
     * 设置要展示的内容
     */
    public void setContent(String content){
        // Unlike the XML attribute, an empty or null string passed here clears the text.
        tvContent.setText(content);
    }

    public void setContentColor(int color){
        tvContent.setTextColor(color);
    }

    public void setTitle(String title){
        tvItemTitle.setText(title);
    }

}
