/*
 * Renders an AnyThink native ad into a FrameLayout container, acting as the render object that
 * AnythinkNativeAdWrap binds to the ad. The first I1IILIIL call records the template style and
 * returns the container. The second fills it, either with the ad's own media view for express ads
 * or with a layout from a template renderer chosen by that style. Closing removes the container
 * from its parent and calls RenderCallback.onAdClose, triggered either by the dislike button or by
 * an SDK callback. getViews supplies the template's clickable views for binding.
 */
package com.to.adsdk.nativead.wrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.IIillI.ILL.I1IILIIL_2;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ILL_2;
import com.anythink.nativead.api.Lll1_2;
import com.device.base.common.DeviceUtils;
import com.to.adsdk.AdRequest;
import com.to.adsdk.nativead.render.style.BaseNativeRender;
import com.to.adsdk.nativead.render.style.NativeRender;
import com.to.adsdk.nativead.render.style.NativeRenderFactory;
import com.to.adsdk.nativead.render.style.NativeRenderStyle2YesNo;
import com.to.adsdk.nativeinfo.AnyThinkNativeAdInfo;

import core.mediation.base.api.AdInfo;

import app.config2.ConfigManager;
import app.config2.RemoteConfig;

import java.util.List;

public class NativeAdRender implements ILL_2<I1IILIIL_2> {
    private static final String TAG = "ATNativeRender";
    Context context;
    View container;
    /**
     * Recorded by the container-creating call. It picks the template renderer and, in closeAd,
     * decides how much to remove.
     */
    int style;
    private com.anythink.nativead.api.lIilI nativeAd;
    RenderCallback callback;
    private BaseNativeRender renderer;
    /**
     * This is the request for the ad, not the SDK material parameter that is also named adInfo in
     * the fill method. The two are combined in AnyThinkNativeAdInfo.
     */
    private AdRequest adInfo;

    public NativeAdRender(Context context, com.anythink.nativead.api.lIilI ad, AdRequest adInfo) {
        this.context = context;
        this.nativeAd = ad;
        this.adInfo = adInfo;
    }

    public interface RenderCallback {
        void onRendered();

        void onAdClose();
    }

    // 不喜欢回调触发时关闭广告
    private void setupCloseOnClick(final View clickView) {
        if (nativeAd != null) {
            nativeAd.I1IILIIL(new Lll1_2() {


                @Override
                public void I1IILIIL(ATNativeAdView atNativeAdView, AdInfo adInfo) {
                    closeAd(clickView);
                }
            });
        }
    }

    /**
     * 创建一个容器接口，返回一个广告view的容器，在create广告view时调用
     *
     * @param context
     * @param style   模板风格
     * @return 广告view的容器
     */
    @Override
    public View I1IILIIL(Context context, int style) {
        this.style = style;
        // 创建布局, 以便后续添加view
        if (container == null) {
            container = new FrameLayout(context);
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return container;
    }

    /**
     * 获取了广告元素后，回填到Render层进行UI的渲染
     *
     * @param container 上一步返回的view
     * @param adInfo    广告元素
     */
    @Override
    public void I1IILIIL(View container, final I1IILIIL_2 adInfo) {
        // Express ads bring their own media view, so no template renderer is created on this path
        // and closing relies on the SDK callback.
        if (adInfo.isNativeExpress()) {
            container.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            View adView = adInfo.getAdMediaView(container, container.getWidth());
            ((ViewGroup) container).addView(adView, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            setupCloseOnClick(container);
            return;
        }
        // 原生模板风格
        renderer = NativeRenderFactory.createRender(this.adInfo, String.valueOf(style));
        // Choosing the Style2YesNo template fires onRendered before the layout is inflated, and
        // AnythinkNativeAdWrap turns express mode on in response.
        if (renderer instanceof NativeRenderStyle2YesNo) {
            if (callback != null) {
                callback.onRendered();
            }
        }
        // When no renderer exists for the style, the container stays empty and nothing else is set
        // up.
        if (renderer == null) {
            return;
        }
        // Inflate NativeAdView from layout asset
        View adView = LayoutInflater.from(context).inflate(renderer.getLayoutRes(), null);
        ((ViewGroup) container).addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // bind view
        renderer.bindView(context, adView, new AnyThinkNativeAdInfo(this.adInfo, adInfo));
        // adjust view visibility
        renderer.applyVisibility();
        // 设置不喜欢按钮的回调
        final View dislikeBtn = renderer.getDislikeView();
        // A hidden or missing dislike button gives no close path from the template. When the
        // remote config's forceUpdate is true, the button is handed to the SDK through
        // setExtraInfo and closing waits for the SDK callback. Otherwise a plain click listener
        // closes directly.
        if (dislikeBtn != null && dislikeBtn.getVisibility() == View.VISIBLE) {
            RemoteConfig config = ConfigManager.getNativeAdConfig();
            if (config != null && config.forceUpdate) {
                setupCloseOnClick(container);
                adInfo.setExtraInfo(new I1IILIIL_2.I1IILIIL_3.I1IILIIL_4()
                        .I1IILIIL(dislikeBtn).I1IILIIL());
            } else {
                dislikeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAd(container);
                    }
                });
            }

        }
    }

    private void closeAd(View container) {
        // Rapid repeated clicks are dropped, and onAdClose is not called for them.
        if (DeviceUtils.isFastClick()) {
            return;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            // Style 8 clears every child of the parent, siblings included, while any other style,
            // such as 3, removes only the container. With no parent nothing is removed, but the
            // callback still runs.
            if ("8".equals(String.valueOf(style))) {
                parent.removeAllViews();
            } else {
                parent.removeView(container);
            }

        }
        if (callback != null) {
            callback.onAdClose();
        }
    }

    public List<View> getViews() {

        NativeRender nativeRender = renderer;
        if (nativeRender != null) {
            return nativeRender.getClickableViews();
        }
        return null;
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }
}
