/*
 * Builds, off the main thread, the list of user-installed apps other than this one, each with its
 * label, icon and the byte size of its installed package file. The result reaches observers
 * through appItems. Nothing in this class writes appCount.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aldenex.wifimaster.clean.PackageEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's installed apps (not system apps, not this app), and how many the page worked on.
 */
public class AppListViewModel extends AndroidViewModel {

    public final MutableLiveData<List<PackageEntry>> appItems = new MutableLiveData<>();
    public final MutableLiveData<Integer> appCount = new MutableLiveData<>();

    public AppListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The package manager is queried on a new thread, and the list is posted with postValue so
     * observers get it on the main thread. Each call starts another scan.
     */
    public void loadInstalledApps() {
        Application app = getApplication();
        new Thread(() -> appItems.postValue(installedApps(app))).start();
    }

    /**
     * Runs on the caller's thread, so the caller must be off the main thread.
     */
    static List<PackageEntry> installedApps(Application app) {
        PackageManager pm = app.getPackageManager();
        List<PackageEntry> list = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Apps with FLAG_SYSTEM set, and the app itself (matched by package name), are
            // skipped.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.getPackageName().equals(info.packageName)) {
                continue;
            }
            PackageEntry entry = new PackageEntry(info.packageName, info.loadLabel(pm), info.loadIcon(pm));
            // The size is only the length of the base package file at sourceDir, or 0 when there
            // is none.
            entry.size = info.sourceDir == null ? 0 : new File(info.sourceDir).length();
            list.add(entry);
        }
        return list;
    }
}
