/*
 * Title bar that builds its own children in code: a 48dp square icon showing the back drawable,
 * then a title that takes the remaining width. The title starts from the layout's android:text.
 * The setters change the title, its colour or the icon, and the click setter wraps this class's
 * listener as a view click listener.
 */
package com.aldenex.wifimaster.ve.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldenex.wifimaster.R;

/**
 * A screen's title bar: the back icon on the left and the title (android:text in the layout).
 */
public class CommonHeaderView extends LinearLayout {

    /**
     * A tap on the left icon.
     */
    public interface OnIconClickListener {
        void onIconClick(android.view.View icon);
    }

    private final ImageView mIvIcon;
    private final TextView mTvTitle;

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 48dp to pixels; at density 3 that is 144 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mIvIcon = new ImageView(context);
        mIvIcon.setScaleType(ImageView.ScaleType.CENTER);
        mIvIcon.setImageResource(R.drawable.ic_back);
        addView(mIvIcon, new LayoutParams(size, size));
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setTextColor(0xFF222222);
        // Zero width with weight 1 gives the title all the space left after the icon.
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Reads only android:text from the layout attributes; if it is absent, getText returns
        // null and the title starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTvTitle.setText(a.getText(0));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setLeftIcon(int iconRes) {
        mIvIcon.setImageResource(iconRes);
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        // Passing null removes the click listener; otherwise the method reference forwards the
        // tapped view.
        mIvIcon.setOnClickListener(listener == null ? null : listener::onIconClick);
    }
}
