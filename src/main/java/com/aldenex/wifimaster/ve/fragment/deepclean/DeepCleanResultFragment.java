/*
 * Cleaning step of the deep clean. startScan deletes the selected files of the type given to
 * newInstance on a worker thread and sums their sizes. It then hands the last path and the total
 * to the base class on the UI thread. onCleanDone opens the result activity with the stored size
 * and removes this fragment. onCleanDone therefore reads cleanedSize, which stays 0 until that
 * UI-thread post has run.
 */
package com.aldenex.wifimaster.ve.fragment.deepclean;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.clean.chat.CacheFile;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.ve.ay.CommonCleanResultActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanFragment;
import com.aldenex.wifimaster.viewmodel.FileCleanViewModel;

import java.util.List;

/**
 * Deletes the ticked files of a kind with the clean animation, then opens the clean result page.
 */
public class DeepCleanResultFragment extends CommonCleanFragment {

    private static final String ARG_TYPE = "type";
    /**
     * Written on the UI thread after the deletion and read by onCleanDone.
     */
    private long cleanedSize;

    public static DeepCleanResultFragment newInstance(int type) {
        DeepCleanResultFragment fragment = new DeepCleanResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void startScan() {
        FileCleanViewModel files = new ViewModelProvider(requireActivity()).get(FileCleanViewModel.class);
        int type = requireArguments().getInt(ARG_TYPE);
        new Thread(() -> {
            // Deleting runs on the worker thread, keeping file I/O off the main thread.
            List<CacheFile> deleted = files.deleteSelected(type);
            long size = 0;
            for (CacheFile file : deleted) {
                size += file.size;
            }
            // The lambda below needs an effectively final copy, because size changes inside the
            // loop.
            long total = size;
            // An empty string stands in when nothing was deleted; otherwise it is the path of the
            // last file in the returned list.
            String last = deleted.isEmpty() ? "" : deleted.get(deleted.size() - 1).path;
            requireActivity().runOnUiThread(() -> {
                showRubbish(last, total);
                cleanedSize = total;
                setCleanedSize(total);
            });
        }).start();
    }

    @Override
    public AdScene getAdScene() {
        // The ad scene used while this clean runs.
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    @Override
    public void onCleanDone() {
        // Passes the total kept from startScan and names the native scene for the result page.
        CommonCleanResultActivity.startSelf(requireActivity(), cleanedSize, AdScene.NATIVE_INTERNAL.getAdSceneDesc());
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public String getFeatureName() {
        // The same key as the deep-clean entry in CommonCleanResultFragment's FUNCTION_KEYS.
        return "key_main_entry_deep_clean";
    }
}
