/*
 * Collects the files under the cache folders of four fixed short-video apps into one group per
 * app, off the main thread, and publishes the groups through folders. The page ticks files into
 * each group's checked list. deleteSelected then removes the ticked files from storage and from
 * their groups, reporting each removed file through removedItemLive and the byte total through
 * totalSizeLive.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aldenex.wifimaster.clean.FileWalker;
import com.aldenex.wifimaster.clean.rubbish.CacheGroup;
import com.aldenex.wifimaster.clean.rubbish.RubbishFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The short-video apps' cached videos on the storage, by app, and their deletion.
 */
public class ShortVideoViewModel extends AndroidViewModel {

    /** App name and cache folder under the storage, of each short-video app. */
    private static final String[][] APPS = {
            {"抖音", "Android/data/com.ss.android.ugc.aweme/cache"},
            {"快手", "Android/data/com.smile.gifmaker/cache"},
            {"火山小视频", "Android/data/com.ss.android.ugc.live/cache"},
            {"西瓜视频", "Android/data/com.ss.android.article.video/cache"}};

    public final MutableLiveData<List<CacheGroup>> folders = new MutableLiveData<>();
    /** The bytes deleted so far. */
    public final MutableLiveData<Long> totalSizeLive = new MutableLiveData<>();
    /** Each file as it is deleted. */
    public final MutableLiveData<RubbishFile> removedItemLive = new MutableLiveData<>();
    /**
     * Reset to 0 at the start of each deleteSelected run and added to by its worker thread. It
     * holds the bytes of the last run only.
     */
    public long totalSize;

    public ShortVideoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Folders are resolved against the external storage root. An app with no files there gets no
     * group, so the list can be empty.
     */
    public void loadFolders() {
        new Thread(() -> {
            List<CacheGroup> groups = new ArrayList<>();
            File storage = Environment.getExternalStorageDirectory();
            for (String[] app : APPS) {
                CacheGroup group = new CacheGroup(app[0]);
                for (File file : FileWalker.files(new File(storage, app[1]))) {
                    group.files.add(new RubbishFile(file));
                }
                if (!group.files.isEmpty()) {
                    groups.add(group);
                }
            }
            folders.postValue(groups);
        }).start();
    }

    /** Deletes the ticked files, telling each one and the running total. */
    public void deleteSelected() {
        // The groups are read on the calling thread before the worker starts. A deletion started
        // before loadFolders has posted works on no groups and reports 0.
        List<CacheGroup> groups = folders.getValue();
        new Thread(() -> {
            totalSize = 0;
            for (CacheGroup group : groups == null ? new ArrayList<CacheGroup>() : groups) {
                // The loop runs over a copy of checked, because the body removes files from
                // checked and files while it goes.
                for (RubbishFile file : new ArrayList<>(group.checked)) {
                    // Only a file whose delete succeeded is removed from its group, counted and
                    // reported. A failed one stays ticked.
                    if (new File(file.path).delete()) {
                        totalSize += file.size;
                        group.files.remove(file);
                        group.checked.remove(file);
                        removedItemLive.postValue(file);
                    }
                }
            }
            totalSizeLive.postValue(totalSize);
        }).start();
    }
}
