/*
 * onCreateView inflates the layout, and onViewCreated binds it, then runs initView and then the
 * one-argument onViewCreated. onDestroyView unbinds, so each created view gets its own binding.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId(), binds the view, then calls initView and onViewCreated(View).
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // This overload, not the framework callback, is the second hook; it always runs after
        // initView.
        onViewCreated(view);
    }

    protected void initView(View view) {
    }

    protected void onViewCreated(View view) {
    }

    public boolean isAlive() {
        // False when the fragment is not added, when no activity is attached, or while the
        // activity is finishing.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Cleared so that a second onDestroyView does not unbind again; a view recreated from
            // the back stack is bound afresh in onViewCreated.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
