package com.to.withdraw.activity;

import androidx.fragment.app.Fragment;

/**
 * Base of the withdraw module's fragments.
 */
public class BaseWithdrawFragment extends Fragment {
}
