package com.aldenex.wifimaster.function.statistic;

/**
 * The pages that statistics name.
 */
public enum AppSaPage {
    HOME_MENU, ACC_DETAIL, COOLING_DETAIL, NET_OPT_DETAIL, NET_NET_SPEED_TEST_DETAIL, CCTV_DETECT_DETAIL, NOTIFICATION_CLEAN_DETAIL
}
