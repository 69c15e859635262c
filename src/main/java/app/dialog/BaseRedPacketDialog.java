/*
 * DialogFragment base that shows at most one of its dialogs at a time per FragmentManager and
 * queues the rest. show records the shown dialog in a static map keyed by the manager's hash code,
 * or appends it to that manager's pending list while another is still added. onDismiss clears the
 * entry and shows the next pending dialog. Window size, dim, gravity, animation and outside-touch
 * behaviour come from hooks applied in onStart, and lifecycle callbacks are forwarded to the
 * Sensors Data analytics helper.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class BaseRedPacketDialog extends DialogFragment {
    /**
     * 默认的透明度常量
     */
    public static final float DEFAULT_DIM_AMOUNT = 0.6F;

    public Activity activity;
    /**
     * Used as the fragment tag, so every instance of one subclass shares it, and show returns the
     * first instance while that one is added.
     */
    public final String tag = getClass().getSimpleName();

    // Per FragmentManager: dialogs waiting to be shown, and the dialog currently shown
    private static HashMap<Integer, LinkedList<BaseRedPacketDialog>> pendingDialogs = new HashMap<>();
    /**
     * Static, so the queue spans all instances for the life of the process; entries are written in
     * show and removed in onDismiss.
     */
    private static HashMap<Integer, BaseRedPacketDialog> activeDialogs = new HashMap<>();

    /**
     * Hash code of the manager from the last show call, which onDismiss uses to find this
     * manager's slot and queue.
     */
    private int managerId;

    protected abstract int getLayoutId();

    public BaseRedPacketDialog show(FragmentManager manager) {
        return show(manager, true);
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets dismiss run after the host has saved its state, without the
        // IllegalStateException a plain dismiss throws.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before any content is set; it removes the title bar of the fragment's dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutId(), container, false);
        if (isKeyListenerEnabled()) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The slot is cleared first, and the next dialog is shown with isQueue false, so it is
        // added directly. Example: A is active on manager M and B is queued; dismissing A empties
        // the slot for M, polls B and shows it, so B becomes active.
        activeDialogs.remove(managerId);
        LinkedList<BaseRedPacketDialog> queues = pendingDialogs.get(managerId);
        if (queues != null && !queues.isEmpty()) {
            BaseRedPacketDialog next = queues.poll();
            if (next != null) {
                next.show(getFragmentManager(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart so the dialog and its window exist; both are null-checked.
        applyWindowParams();
    }

    private void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = getWidth();
                wl.height = getHeight();
                wl.dimAmount = getDimAmount();
                wl.gravity = getGravity();
                window.setAttributes(wl);
                if (getWindowAnimations() > 0)
                    window.setWindowAnimations(getWindowAnimations());
            }
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }


    public BaseRedPacketDialog show(FragmentManager manager, boolean isQueue) {
        try {
            managerId = manager.hashCode();
            // Flushes earlier commits so that findFragmentByTag and isAdded reflect dialogs added
            // just before this call.
            manager.executePendingTransactions();
            Fragment existFragment = manager.findFragmentByTag(tag);
            // An added fragment with the same tag is returned instead of adding a second copy, and
            // nothing is queued.
            if (null != existFragment && existFragment.isAdded()) {
                return (BaseRedPacketDialog) existFragment;
            }
            boolean canShow = true;
            if (isQueue) {
                Fragment activeDialog = activeDialogs.get(managerId);
                // Queues only while the recorded dialog is still added; a stale entry lets this
                // one show at once.
                if (null != activeDialog && activeDialog.isAdded()) {
                    canShow = false;
                    LinkedList<BaseRedPacketDialog> queues = pendingDialogs.get(managerId);
                    if (null == queues) {
                        queues = new LinkedList<>();
                        pendingDialogs.put(managerId, queues);
                    }
                    queues.add(this);
                }
            }
            if (canShow) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
                // The next show's executePendingTransactions makes this dialog added, so that
                // later call queues behind it.
                activeDialogs.put(managerId, this);
            }
        } catch (Exception e) {
            // Failures are only printed; the method still returns this.
            e.printStackTrace();
        }
        return this;
    }

    protected int getWindowAnimations() {
        return 0;
    }

    /**
     * 设置Dialog背景透明度
     */
    protected float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    /**
     * 设置dialog高度
     */
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 设置dialog位置
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 设置dialog宽度
     */
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 触摸dialog外围是否关闭dialog
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 返回物理按键是否可以监听
     */
    protected boolean isKeyListenerEnabled() {
        return false;
    }

    /**
     * Each Sensors Data override calls super first and then reports the event to the analytics
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
