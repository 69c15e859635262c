/*
 * Holds two flags that a deep-clean detail page and its parts share: loadingState asks the page to
 * count again, and resultState carries the last check-all choice.
 */
package com.aldenex.wifimaster.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The selection of a deep-clean detail page: loadingState asks the page to count it again,
 * resultState carries the last check-all.
 */
public class CleanerGroupViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resultState = new MutableLiveData<>();
}
