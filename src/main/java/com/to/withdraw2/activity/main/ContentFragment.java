/*
 * Inflates the shared tab body and binds its title, list and check-in button into protected
 * fields. Only after that does it call the subclass's initViews and then initData.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;

/**
 * The body of a withdraw tab: a title over a list, and a check-in button. Subclasses set up the
 * views (initViews), then load the list (initData).
 */
public abstract class ContentFragment extends Fragment {

    /**
     * Null until onViewCreated; subclasses can use these fields in initViews, in initData and
     * afterwards.
     */
    protected TextView mTvTitle;
    protected RecyclerView mRecyclerView;
    protected View mBtnCheckIn;

    public abstract void initViews();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle = view.findViewById(R.id.tv_title);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mBtnCheckIn = view.findViewById(R.id.btn_check_in);
        // initViews runs first, so the list is set up before initData fills it; both run again
        // whenever the view is recreated.
        initViews();
        initData();
    }
}
