package com.to.tosdk.statement;

/**
 * 隐私协议弹窗各个节点的回调
 */
public interface AppStatementCallback {

    /**
     * 展示了隐私协议的弹窗
     */
    void onShow();

    /**
     * Cancel step; the helper forwards it to both registered callbacks.
     */
    void onCancel();

    /**
     * 点击同意。isShowingDialog 为 false 表示之前已同意过，直接回调
     */
    void onAgree(boolean isShowingDialog);

    /**
     * 点击不同意
     */
    void onDisagree();

    /**
     * 点击关闭
     */
    void onClose();
}
