/*
 * Base for plain dialogs that inflate a subclass's layout and style their window in onCreate. The
 * transparent background, size, dim, gravity and optional animation all come from overridable
 * hooks, and then the outside-touch cancel and an optional back-key block are applied. Subclasses
 * supply only the layout id and override the hooks they need.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog {
    /**
     * 默认的透明度常量
     */
    private static final float DEFAULT_DIM_AMOUNT = 0.6F;

    private Context context;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Casts the constructor's context, so it only works when the dialog was built with an
     * Activity; any other Context throws ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            //去掉dialog默认的padding
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wl = window.getAttributes();
            //设置宽高
            wl.width = getWidth();
            wl.height = getHeight();
            // This is 0.6 by default, the amount of darkening behind the dialog, from 0 (none) to
            // 1 (full black).
            wl.dimAmount = getDimAmount();
            wl.gravity = getGravity();
            window.setAttributes(wl);
            //设置动画
            if (getWindowAnimations() > 0) {
                // Only a positive style id is applied; the default of 0 leaves the window's own
                // animations in place.
                window.setWindowAnimations(getWindowAnimations());
            }
        }
        //触摸dialog外围是否关闭
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        //去掉点击物理back键退出dialog
        if (isKeyListenerEnabled()) {
            // Returning true for a back-key press consumes it before the dialog's own back
            // handling, so back does not cancel the dialog; every other key returns false and
            // behaves normally. The listener is installed only when isKeyListenerEnabled is
            // overridden to return true.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
    }

    protected int getWindowAnimations() {
        return 0;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 设置Dialog背景透明度
     */
    protected float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    /**
     * 返回物理按键是否可以监听
     */
    protected boolean isKeyListenerEnabled() {
        return false;
    }

    /**
     * 触摸dialog外围是否关闭dialog
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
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
     * 设置dialog高度
     */
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

}
