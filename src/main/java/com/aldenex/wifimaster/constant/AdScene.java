/*
 * Names ad placements as fixed constants of an id and a description, with a private constructor.
 * createAdScene maps a description back to a scene, and the getters expose both fields.
 */
package com.aldenex.wifimaster.constant;

/**
 * An ad scene of the app: its id (the key of its waterfall in the ad config) and description.
 */
public class AdScene {

    public static final AdScene INTERACTION_VIDEO_INTERNAL = new AdScene("interaction_video_internal", "功能完成-插屏");
    public static final AdScene INTERACTION_VIDEO_OUTSIDE = new AdScene("interaction_video_outside", "外部弹窗-插屏");
    public static final AdScene NATIVE_INTERNAL = new AdScene("native_internal", "功能完成-原生");
    public static final AdScene NATIVE_RESULT_BACK = new AdScene("native_result_back", "结果页返回-原生");
    public static final AdScene DRAW_VIDEO_SHORT_VIDEO = new AdScene("draw_video_short_video", "短视频-Draw");
    public static final AdScene REWARD_VIDEO = new AdScene("reward_video", "激励视频");
    public static final AdScene BANNER_HOME = new AdScene("banner_home", "首页-横幅");

    /**
     * The key under which this scene's waterfall is looked up.
     */
    private final String adSceneId;
    private final String adSceneDesc;

    private AdScene(String adSceneId, String adSceneDesc) {
        this.adSceneId = adSceneId;
        this.adSceneDesc = adSceneDesc;
    }

    /**
     * The scene of a description; a description no scene has gets a scene of its own, keyed by it.
     */
    public static AdScene createAdScene(String desc) {
        // Only these five constants are matched by description; the search is linear and exact.
        for (AdScene scene : new AdScene[]{INTERACTION_VIDEO_INTERNAL, INTERACTION_VIDEO_OUTSIDE,
                NATIVE_INTERNAL, NATIVE_RESULT_BACK, DRAW_VIDEO_SHORT_VIDEO}) {
            if (scene.adSceneDesc.equals(desc)) {
                return scene;
            }
        }
        // A null desc never equals a description, so it reaches this line and gets
        // NATIVE_INTERNAL. Any other unmatched text gets a fresh scene whose id and description
        // are both that text, so two calls give two distinct objects.
        return desc == null ? NATIVE_INTERNAL : new AdScene(desc, desc);
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    public String getAdSceneDesc() {
        return adSceneDesc;
    }
}
