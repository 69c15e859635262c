/*
 * Scans the chosen chat app's folders on a background thread. Each file is sorted into junk (cache
 * or temporary files) or one of four kinds of chat files. The lists are guarded by the ViewModel's
 * monitor, and publish() posts the total bytes and the non-empty kinds for the pages to observe.
 * cleanJunk deletes all junk, and deleteSelected deletes the ticked files of one kind.
 * setCleanType must come before startChatScan, since the scan reads cleanType to pick its folders.
 */
package com.aldenex.wifimaster.logic.viewmodel;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aldenex.wifimaster.clean.FileWalker;
import com.aldenex.wifimaster.clean.chat.CacheFile;
import com.aldenex.wifimaster.clean.chat.CleanGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WeChat (1) or QQ (2) clean: the app's folders on the storage, its junk (caches, temporary files)
 * cleaned at once, and its chat files by kind, deleted as ticked.
 */
public class ChatCleanViewModel extends AndroidViewModel {

    /**
     * Paths relative to external storage; cleanType 2 uses QQ, every other value uses these.
     */
    private static final String[] WECHAT = {"Android/data/com.tencent.mm", "tencent/MicroMsg"};
    private static final String[] QQ = {"Android/data/com.tencent.mobileqq", "tencent/QQfile_recv"};
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mov");
    private static final List<String> VOICES = Arrays.asList("amr", "silk", "aud");

    /** The bytes found. */
    public final MutableLiveData<Long> scanSize = new MutableLiveData<>(0L);
    /** The scan is done. */
    public final MutableLiveData<Object> refreshTrigger = new MutableLiveData<>();
    /** The junk of the type was cleaned. */
    public final MutableLiveData<Integer> junkChanged = new MutableLiveData<>();
    /**
     * Posted with the file that was flipped, on the calling thread.
     */
    public final MutableLiveData<Object> selectionChanged = new MutableLiveData<>();
    /** No chat files: the kinds go away. */
    public final MutableLiveData<Object> clearFragment = new MutableLiveData<>();
    /**
     * Tells the kind's detail page to close after a delete.
     */
    public final MutableLiveData<Object> closeDetail = new MutableLiveData<>();
    /** The chat files by kind. */
    public final MutableLiveData<List<CleanGroup>> categoryList = new MutableLiveData<>();
    /** The kind whose files open. */
    public final MutableLiveData<Integer> detailPosition = new MutableLiveData<>();

    /**
     * 2 selects the QQ roots and title; 0 or any other value selects the WECHAT ones.
     */
    private int cleanType;
    private final List<CacheFile> junk = new ArrayList<>();
    private final List<CleanGroup> categories = new ArrayList<>();

    public ChatCleanViewModel(@NonNull Application application) {
        super(application);
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public String getTitle() {
        return cleanType == 2 ? "QQ专清" : "微信专清";
    }

    public void startChatScan() {
        // Each call starts its own thread; a later scan replaces the lists when it finishes.
        new Thread(() -> {
            List<CleanGroup> kinds = Arrays.asList(new CleanGroup("图片"), new CleanGroup("视频"),
                    new CleanGroup("语音"), new CleanGroup("文件"));
            List<CacheFile> found = new ArrayList<>();
            for (String root : cleanType == 2 ? QQ : WECHAT) {
                File folder = new File(Environment.getExternalStorageDirectory(), root);
                for (File file : FileWalker.files(folder)) {
                    // The path below the scanned root, lowercased, e.g. root/Files/Cache/a.jpg
                    // gives /files/cache/a.jpg.
                    String path = file.getPath().substring(folder.getPath().length()).toLowerCase();
                    String ext = FileWalker.extension(file.getName());
                    // Folder tests win over the extension, so that a.jpg is junk rather than an
                    // image.
                    if (path.contains("/cache/") || path.contains("/tmp/") || ext.equals("log") || ext.equals("tmp")) {
                        found.add(new CacheFile(file));
                    } else {
                        // Sorts by extension: 0 images, 1 videos, 2 voices, anything else to the
                        // last kind.
                        kinds.get(IMAGES.contains(ext) ? 0 : VIDEOS.contains(ext) ? 1 : VOICES.contains(ext) ? 2 : 3)
                                .files.add(new CacheFile(file));
                    }
                }
            }
            // Inside the lambda, this is the ViewModel, so the swap shares its monitor with
            // publish and the deleting methods.
            synchronized (this) {
                junk.clear();
                junk.addAll(found);
                categories.clear();
                for (CleanGroup kind : kinds) {
                    // Empty kinds are dropped, so the positions used by getCategory and
                    // deleteSelected count only the kinds that have files.
                    if (!kind.files.isEmpty()) {
                        categories.add(kind);
                    }
                }
            }
            // Posts the sizes and kinds before refreshTrigger, so observers of the trigger see
            // results already queued.
            publish();
            refreshTrigger.postValue(new Object());
        }).start();
    }

    /**
     * Runs on the scan thread or the caller's thread, so it uses postValue, which is allowed from
     * either.
     */
    private synchronized void publish() {
        long size = getJunkSize();
        for (CleanGroup kind : categories) {
            size += kind.getSize();
        }
        scanSize.postValue(size);
        if (categories.isEmpty()) {
            clearFragment.postValue(new Object());
        } else {
            // Posts a copy, so observers never see the list change under them.
            categoryList.postValue(new ArrayList<>(categories));
        }
    }

    public synchronized long getJunkSize() {
        long size = 0;
        for (CacheFile file : junk) {
            size += file.size;
        }
        return size;
    }

    /** Deletes all the junk. */
    public void cleanJunk() {
        synchronized (this) {
            // A file leaves the list if it was deleted or is already gone; failures stay, to be
            // tried again.
            junk.removeIf(file -> new File(file.path).delete() || !new File(file.path).exists());
        }
        publish();
        // setValue needs the main thread, so cleanJunk must be called from it.
        junkChanged.setValue(cleanType);
    }

    /**
     * The position counts only non-empty kinds; an index outside them throws.
     */
    public synchronized CleanGroup getCategory(int position) {
        return categories.get(position);
    }

    public void openDetail(int position) {
        detailPosition.setValue(position);
    }

    public void toggle(CacheFile file) {
        file.selected = !file.selected;
        selectionChanged.setValue(file);
    }

    /** Deletes the ticked files of the kind, then closes its page. */
    public void deleteSelected(int position) {
        synchronized (this) {
            CleanGroup kind = categories.get(position);
            // Only ticked files that really got deleted leave the list; failed deletes stay listed
            // and ticked.
            kind.files.removeIf(file -> file.selected && new File(file.path).delete());
            // Emptying a kind removes it, so the positions of later kinds drop by one.
            if (kind.files.isEmpty()) {
                categories.remove(kind);
            }
        }
        publish();
        closeDetail.setValue(new Object());
    }
}
