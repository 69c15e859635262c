/*
 * A loading dialog on the shared queue that touching outside cannot dismiss and that wraps its
 * content.
 */
package app.dialog;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

public class LoadingDialog extends BaseRedPacketDialog {

    /**
     * Returns the new instance even when show found an already added LoadingDialog and returned
     * that one instead.
     */
    public static LoadingDialog showLoading(FragmentManager fragmentManager) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(fragmentManager);
        return loadingDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_loading_layout;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
