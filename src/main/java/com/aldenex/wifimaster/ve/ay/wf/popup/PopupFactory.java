/*
 * Maps an entry type code to fixed popup content. Every popup it builds shares one layout, the
 * "popup" animation folder and the same countdown. Only the title, subtitle and action text differ
 * between types. Any type without a case yields null, so callers must check the result before
 * using it.
 */
package com.aldenex.wifimaster.ve.ay.wf.popup;

import com.aldenex.wifimaster.R;

/**
 * The popup of each entry type: 6 home and 7 unlock offer speed-up, 8 network switch WiFi
 * optimize, 9 charging and 13 unplugged cooling.
 */
public final class PopupFactory {

    /**
     * One countdown length, passed to every popup built here.
     */
    private static final int COUNT_DOWN_SECONDS = 5;

    /**
     * Private so the class is used only through its static method.
     */
    private PopupFactory() {
    }

    /** Null for a type that has no popup. */
    public static PopupData getPopupData(int type) {
        switch (type) {
            case 6:
            case 7:
                return new PopupData(R.layout.layout_popup_function, "手机内存已占用 <font color='#F2994A'>[60-90]%</font>",
                        "后台应用过多，手机变慢", "一键加速", "popup", COUNT_DOWN_SECONDS);
            case 8:
                return new PopupData(R.layout.layout_popup_function, "网络已切换",
                        "优化后网速可提升 [20-49]%", "立即优化", "popup", COUNT_DOWN_SECONDS);
            case 9:
            // Types 9 and 13 share the title and action. Only the subtitle differs: type 9 takes
            // the first string and 13 the second.
            case 13:
                return new PopupData(R.layout.layout_popup_function, "电池温度 <font color='#EB5757'>[36-42]℃</font>",
                        type == 9 ? "充电时手机发热，建议降温" : "拔电后清理耗电应用", "一键降温", "popup", COUNT_DOWN_SECONDS);
            // For example, type 10 falls through to here and yields null.
            default:
                return null;
        }
    }
}
