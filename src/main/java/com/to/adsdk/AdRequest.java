/*
 * Carries the scene and category fixed at build time, plus a waterfall that AdManager fills later.
 * Every source getter reads the entry at index, so one request serves each source in turn as
 * tryAdvance raises index. With no waterfall, getSourceName falls back to the builder's sourceName
 * and the ad id is null. copyFrom lets a follow-up request share another request's session and
 * position.
 */
package com.to.adsdk;

import com.to.base.network2.AdPlatformConfig;

import java.util.List;
import java.util.UUID;

/**
 * One ad request of a category ("10" splash, "11" native, "12" reward video, "13" interstitial,
 * "14" banner, "15" draw) for a scene, with the scene's waterfall of sources; tryAdvance moves to
 * the next source.
 */
public class AdRequest {

    private final String category;
    private final String sceneId;
    private final String sceneName;
    private final int priority;
    private String sourceName;
    /**
     * A fresh random UUID per request, which AdDotHelper reports as the request id; copyFrom can
     * overwrite it.
     */
    private String sessionId = UUID.randomUUID().toString();
    private List<AdPlatformConfig> sources;
    /**
     * Position in sources: 0 after setSources, and otherwise only raised by tryAdvance or copied
     * by copyFrom.
     */
    private int index;

    private AdRequest(Builder builder) {
        category = builder.category;
        sceneId = builder.sceneId;
        sceneName = builder.sceneName;
        priority = builder.priority;
        sourceName = builder.sourceName;
    }

    public String getCategory() {
        return category;
    }

    /** The app's scene (slot) id, whose waterfall the ad config gives. */
    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSessionId() {
        return sessionId;
    }

    boolean hasSources() {
        // An empty list counts as none, so takeSources will try to fill it again.
        return sources != null && !sources.isEmpty();
    }

    void setSources(List<AdPlatformConfig> sources) {
        this.sources = sources;
        // Resets to the first source, which is why AdManager calls this only when hasSources is
        // false.
        index = 0;
    }

    private AdPlatformConfig current() {
        // Null with no waterfall, or when index is past the end; tryAdvance never moves index past
        // the last entry.
        return hasSources() && index < sources.size() ? sources.get(index) : null;
    }

    /** The platform of the current source. */
    public String getSourceName() {
        AdPlatformConfig source = current();
        // The builder's sourceName is used only when there is no current source.
        return source != null ? source.getAdsPlatform() : sourceName;
    }

    /** Whether the current source is an express (network-drawn) ad. */
    public boolean isExpress() {
        AdPlatformConfig source = current();
        return source != null && source.isExpress();
    }

    /** The network's ad id of the current source. */
    public String getPreferredAdId() {
        AdPlatformConfig source = current();
        // Null without a waterfall, so a request built with only a source name has no ad id.
        return source != null ? source.getEffectiveAdId() : null;
    }

    public String getPlacementId() {
        // Same value as getPreferredAdId, under another name.
        return getPreferredAdId();
    }

    /** The current source's extra settings as JSON; the ad config gives none. */
    public String getSourceSettings() {
        return null;
    }

    /** An ad view's width: the full width (-1); its height 0 leaves it to the ad. */
    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return 0;
    }

    public int getAdWidth() {
        // getAdWidth and getAdHeight are aliases of getWidth and getHeight.
        return getWidth();
    }

    public int getAdHeight() {
        return getHeight();
    }

    /**
     * Moves to the next source of the waterfall; false when there is none.
     */
    public boolean tryAdvance() {
        // With three sources, index goes from 0 to 1 to 2, and the next call returns false,
        // leaving index on the last source.
        if (hasSources() && index + 1 < sources.size()) {
            index++;
            return true;
        }
        return false;
    }

    /**
     * Takes the other request's session and, when this one has none, its waterfall position.
     */
    public void copyFrom(AdRequest other) {
        sessionId = other.sessionId;
        // Keeps its own waterfall if it has one; otherwise it shares the other request's list
        // object and continues from its index.
        if (!hasSources()) {
            sources = other.sources;
            index = other.index;
        }
    }

    public static class Builder {
        private final String category;
        /**
         * Fields left unset stay null, and priority stays 0, in the built request.
         */
        private String sceneId;
        private String sceneName;
        private String sourceName;
        private int priority;

        public Builder(String category) {
            this.category = category;
        }

        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        /** The scene's name. */
        public Builder setAdType(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }

        public Builder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * The built request has no waterfall yet; AdManager fills it on first use.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
