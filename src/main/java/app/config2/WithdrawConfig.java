/*
 * Turns the withdraw JSON object into a flat holder of display texts, a rules URL, a splash-ad
 * switch and an interval. Each JSON key maps to one field. optString gives "" for a missing key
 * and optInt gives 0, so a partial object still yields a filled holder. Only null or empty input
 * yields null.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawConfig {
    // 提现规则的url
    public String withdrawRulesUrl;
    /**
     * True only when the JSON value is exactly 1; 0, a missing key or any other value gives false.
     */
    public boolean internalSplashAdSwitch;
    /**
     * Stays at 60 when the key is missing or the JSON does not parse; the unit is not stated here.
     */
    public int internalSplashAdInterval = 60;
    /**
     * The string fields that follow each hold the value stored under the snake_case form of their
     * name.
     */
    public String withdrawTransferTips;
    public String withdrawGoneMsg;
    public String withdrawSignInMsg;
    public String currentLevelText;
    public String targetLevelText;
    public String goPlayGameText;
    public String levelNotEnoughText;
    public String levelNotEnoughTitle;
    public String levelNotEnoughSubTitle;
    public String levelNotEnoughBtn;
    public String balanceNotEnoughText;
    public String balanceNotEnoughTitle;
    public String balanceNotEnoughSubTitle;
    public String balanceNotEnoughBtn;
    public String signInNotEnoughText;
    public String signInNotEnoughTitle;
    public String signInNotEnoughSubTitle;
    public String signInNotEnoughBtn;
    public String cashRewardCarouselText;
    public String cashRewardTips;
    public String currentActiveText;
    public String targetActiveText;
    public String activeNotEnoughText;
    public String activeNotEnoughTitle;
    public String activeNotEnoughSubTitle;
    public String activeNotEnoughBtn;
    public String withdrawAppWidgetScene;

    /**
     * Malformed JSON is logged and the new object is still returned. Its strings are then null
     * rather than "", the switch is false and the interval is 60, so a non-null result does not
     * mean the input parsed.
     */
    public static WithdrawConfig parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        WithdrawConfig withdrawConfig = new WithdrawConfig();
        try {
            JSONObject jsonObject = new JSONObject(data);
            withdrawConfig.withdrawRulesUrl = jsonObject.optString("withdraw_rules_url");
            // optInt also accepts a numeric string such as "1".
            withdrawConfig.internalSplashAdSwitch        = jsonObject.optInt("internal_splash_ad_switch") == 1;
            // A missing key keeps the default of 60.
            withdrawConfig.internalSplashAdInterval      = jsonObject.optInt("internal_splash_ad_interval", withdrawConfig.internalSplashAdInterval);
            withdrawConfig.withdrawTransferTips          = jsonObject.optString("withdraw_transfer_tips");
            withdrawConfig.withdrawGoneMsg               = jsonObject.optString("withdraw_gone_msg");
            withdrawConfig.withdrawSignInMsg             = jsonObject.optString("withdraw_sign_in_msg");
            withdrawConfig.currentLevelText              = jsonObject.optString("current_level_text");
            withdrawConfig.targetLevelText               = jsonObject.optString("target_level_text");
            withdrawConfig.goPlayGameText                = jsonObject.optString("go_play_game_text");
            // Each not-enough group reads its title, sub title, text and button separately, so any
            // of them may be empty while the others are set.
            withdrawConfig.levelNotEnoughTitle           = jsonObject.optString("level_not_enough_title");
            withdrawConfig.levelNotEnoughSubTitle        = jsonObject.optString("level_not_enough_sub_title");
            withdrawConfig.levelNotEnoughText            = jsonObject.optString("level_not_enough_text");
            withdrawConfig.levelNotEnoughBtn             = jsonObject.optString("level_not_enough_btn");
            withdrawConfig.balanceNotEnoughTitle         = jsonObject.optString("balance_not_enough_title");
            withdrawConfig.balanceNotEnoughSubTitle      = jsonObject.optString("balance_not_enough_sub_title");
            withdrawConfig.balanceNotEnoughText          = jsonObject.optString("balance_not_enough_text");
            withdrawConfig.balanceNotEnoughBtn           = jsonObject.optString("balance_not_enough_btn");
            withdrawConfig.signInNotEnoughTitle          = jsonObject.optString("sign_in_not_enough_title");
            withdrawConfig.signInNotEnoughSubTitle       = jsonObject.optString("sign_in_not_enough_sub_title");
            withdrawConfig.signInNotEnoughText           = jsonObject.optString("sign_in_not_enough_text");
            withdrawConfig.signInNotEnoughBtn            = jsonObject.optString("sign_in_not_enough_btn");
            withdrawConfig.cashRewardCarouselText        = jsonObject.optString("cash_reward_carousel_text");
            withdrawConfig.cashRewardTips                = jsonObject.optString("cash_reward_tips");
            withdrawConfig.currentActiveText             = jsonObject.optString("current_active_text");
            withdrawConfig.targetActiveText              = jsonObject.optString("target_active_text");
            withdrawConfig.activeNotEnoughTitle          = jsonObject.optString("active_not_enough_title");
            withdrawConfig.activeNotEnoughSubTitle       = jsonObject.optString("active_not_enough_sub_title");
            withdrawConfig.activeNotEnoughText           = jsonObject.optString("active_not_enough_text");
            withdrawConfig.activeNotEnoughBtn            = jsonObject.optString("active_not_enough_btn");
            // Kept as plain text; parse does no check on its value.
            withdrawConfig.withdrawAppWidgetScene       = jsonObject.optString("withdraw_app_widget_scene");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return withdrawConfig;
    }
}
