/*
 * Holds the server's config JSON and reads each field when asked, not when parsed. parse is the
 * only way in, because the constructor is private, and it returns null instead of throwing on text
 * that cannot be parsed.
 */
package com.to.base.network2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app config from the server: agreement addresses and intro, the service notice, the
 * WeChat app id and key.
 */
public class AppConfig {

    private final JSONObject json;

    private AppConfig(JSONObject json) {
        this.json = json;
    }

    /** Null for a text that is not a JSON object. */
    public static AppConfig parse(String text) {
        try {
            return new AppConfig(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Each getter returns an empty string when its key is missing, never null.
     */
    public String getServiceAgreementUrl() {
        return json.optString("service_agreement_url");
    }

    public String getPrivacyAgreementUrl() {
        return json.optString("privacy_agreement_url");
    }

    public String getAgreementIntro() {
        return json.optString("agreement_intro");
    }

    public String getNoticeText() {
        return json.optString("notice_text");
    }

    public String getWxAppId() {
        return json.optString("wx_app_id");
    }

    public String getWxAppKey() {
        return json.optString("wx_app_key");
    }
}
