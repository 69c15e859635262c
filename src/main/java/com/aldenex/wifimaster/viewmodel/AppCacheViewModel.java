/*
 * Installed-app list for removal. loadApps fetches the apps on a worker thread with every tick
 * cleared and posts them to appList. toggle and getSelectedSize work on the entries' selected
 * flags, and cleanSelected opens one system removal prompt per ticked app. A receiver registered
 * in the constructor drops each removed package from the list and announces it, and onCleared
 * unregisters that receiver.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aldenex.wifimaster.clean.PackageEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's installed apps with their sizes, ticked for removal; a removed app leaves the list.
 */
public class AppCacheViewModel extends AndroidViewModel {

    /**
     * Null until loadApps posts a result; the receiver replaces it with a new list on each
     * removal.
     */
    public final MutableLiveData<List<PackageEntry>> appList = new MutableLiveData<>();
    /** The ticks changed (false) or the removals were asked for (true). */
    public final MutableLiveData<Boolean> cleanFinishedEvent = new MutableLiveData<>();
    /** The package of each app removed. */
    public final MutableLiveData<String> appRemovedEvent = new MutableLiveData<>();

    /**
     * Runs on the main thread, so setValue below can be used.
     */
    private final BroadcastReceiver removed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a "package:" data URI, the scheme-specific part is the package name.
            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            List<PackageEntry> apps = appList.getValue();
            // Nothing happens before the list has loaded or for an intent without data.
            if (packageName == null || apps == null) {
                return;
            }
            // Builds a new list rather than editing the old one; apps not in the list leave it
            // unchanged in content.
            List<PackageEntry> left = new ArrayList<>();
            for (PackageEntry app : apps) {
                if (!packageName.equals(app.packageName)) {
                    left.add(app);
                }
            }
            appList.setValue(left);
            appRemovedEvent.setValue(packageName);
        }
    };

    public AppCacheViewModel(@NonNull Application application) {
        super(application);
        // The removal broadcast carries a package data URI. Without the data scheme, the filter
        // would match no such intent.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Registered on the application, so it outlives any screen until onCleared.
        application.registerReceiver(removed, filter);
    }

    public void loadApps() {
        Application app = getApplication();
        new Thread(() -> {
            // Runs off the main thread, which is why the result goes through postValue.
            List<PackageEntry> list = AppListViewModel.installedApps(app);
            for (PackageEntry entry : list) {
                // Every load starts with nothing ticked.
                entry.selected = false;
            }
            appList.postValue(list);
        }).start();
    }

    public long getSelectedSize() {
        long size = 0;
        List<PackageEntry> apps = appList.getValue();
        // A list that has not loaded yet counts as an empty selection, giving 0.
        for (PackageEntry app : apps == null ? new ArrayList<PackageEntry>() : apps) {
            size += app.selected ? app.size : 0;
        }
        return size;
    }

    public void toggle(PackageEntry app) {
        app.selected = !app.selected;
        cleanFinishedEvent.setValue(false);
    }

    /** Asks the system to remove each ticked app. */
    public void cleanSelected() {
        List<PackageEntry> apps = appList.getValue();
        for (PackageEntry app : apps == null ? new ArrayList<PackageEntry>() : apps) {
            if (app.selected) {
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                // Each ticked app gets its own prompt.
                getApplication().startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // Fires right after the prompts are requested, before any app is removed. Actual removals
        // arrive later through the receiver.
        cleanFinishedEvent.setValue(true);
    }

    @Override
    protected void onCleared() {
        getApplication().unregisterReceiver(removed);
    }
}
