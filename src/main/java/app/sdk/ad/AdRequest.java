/*
 * Carries a scene id and description set through Builder and turns them into the ad layer's
 * request for a given category. Builder fields that are never set stay null and are passed on as
 * null. toInterstitialRequest is the package-only shortcut with category "13".
 */
package app.sdk.ad;

/**
 * An ad wanted for a scene of the app.
 */
public class AdRequest {

    private final String sceneId;
    private final String sceneDesc;

    private AdRequest(String sceneId, String sceneDesc) {
        this.sceneId = sceneId;
        this.sceneDesc = sceneDesc;
    }

    public static class Builder {
        private String sceneId;
        private String sceneDesc;

        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public Builder setSceneDesc(String sceneDesc) {
            this.sceneDesc = sceneDesc;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(sceneId, sceneDesc);
        }
    }

    com.to.adsdk.AdRequest toInterstitialRequest() {
        return toRequest("13");
    }

    /** The ad layer's request of the category for this scene. */
    public com.to.adsdk.AdRequest toRequest(String category) {
        // sceneDesc goes to setAdType; only sceneId goes to the scene field.
        return new com.to.adsdk.AdRequest.Builder(category).setSceneId(sceneId).setAdType(sceneDesc).build();
    }
}
