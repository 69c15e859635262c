/*
 * Base of the native styles. bindView finds the title, text and action views in the inflated
 * layout and fills them from the ad info, and the later calls read those stored views.
 * applyVisibility, getClickableViews and getDislikeView therefore depend on bindView having run
 * first.
 */
package com.to.adsdk.nativead.render.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.to.adsdk.nativeinfo.AnyThinkNativeAdInfo;
import com.to.tosdk.R;

import java.util.Arrays;
import java.util.List;

/**
 * A native ad style: its layout shows the ad's title, text and action, and a close (dislike)
 * view.
 */
public abstract class BaseNativeRender implements NativeRender {

    private View root;
    private TextView title;
    private TextView desc;
    private TextView action;

    public abstract int getLayoutRes();

    public void bindView(Context context, View view, AnyThinkNativeAdInfo info) {
        root = view;
        title = view.findViewById(R.id.tv_native_title);
        desc = view.findViewById(R.id.tv_native_desc);
        action = view.findViewById(R.id.tv_native_action);
        title.setText(info.getTitle());
        desc.setText(info.getDesc());
        action.setText(info.getCallToAction());
    }

    /** Hides the parts the ad has nothing for. */
    public void applyVisibility() {
        for (TextView view : new TextView[]{title, desc, action}) {
            // Empty or null text hides the view; for example, an ad with no description shows only
            // its title and action.
            view.setVisibility(TextUtils.isEmpty(view.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    public View getDislikeView() {
        // Returns null until bindView has stored the root view.
        return root == null ? null : root.findViewById(R.id.tv_native_dislike);
    }

    @Override
    public List<View> getClickableViews() {
        return Arrays.asList(title, desc, action);
    }
}
