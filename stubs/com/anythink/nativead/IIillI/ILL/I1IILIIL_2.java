// Stand-in for the AnyThink (TopOn) mediation SDK: the content of a native ad (self-rendered, the placeholder's texts), under the names the code calls.
package com.anythink.nativead.IIillI.ILL;

import android.view.View;

public class I1IILIIL_2 {
    private final String network;
    private I1IILIIL_3 extraInfo;

    public I1IILIIL_2(String network) {
        this.network = network;
    }

    /**
     * Always false, so every ad is taken as self-rendered; AnyThink answers true for ads the
     * network draws itself.
     */
    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(View container, int width) {
        return null;
    }

    public String getTitle() {
        return "广告 · " + network;
    }

    public String getDescriptionText() {
        return "占位广告";
    }

    public String getCallToActionText() {
        return "查看";
    }

    public void setExtraInfo(I1IILIIL_3 extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The close view set through the extra info, or null. */
    public View getCloseView() {
        return extraInfo == null ? null : extraInfo.closeView;
    }

    /** Extra info. */
    public static class I1IILIIL_3 {
        View closeView;

        /** Its builder. */
        public static class I1IILIIL_4 {
            private final I1IILIIL_3 info = new I1IILIIL_3();

            /** Sets the close view. */
            public I1IILIIL_4 I1IILIIL(View closeView) {
                info.closeView = closeView;
                return this;
            }

            /** Builds. */
            public I1IILIIL_3 I1IILIIL() {
                return info;
            }
        }
    }
}
