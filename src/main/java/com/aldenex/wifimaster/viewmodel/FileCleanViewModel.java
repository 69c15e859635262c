/*
 * Walks the whole external storage once, on a thread the constructor starts, and sorts files by
 * extension into five LiveData lists for pictures, videos, music, documents and apks. The page
 * then names a kind by its type number, which live() maps to one of the lists. It ticks files with
 * setSelected, reads totals with getTotalSize and countSelected, and removes the ticked files with
 * deleteSelected. The selection is the selected flag on the very CacheFile objects held by the
 * LiveData, so every method sees the ticks the others set. Until the scan has posted, every kind
 * reads as an empty list.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aldenex.wifimaster.clean.FileWalker;
import com.aldenex.wifimaster.clean.chat.CacheFile;
import com.aldenex.wifimaster.clean.chat.CleanGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The files on the storage by kind (9 pictures, 7 videos, 6 music, 8 documents, 3 apks), ticked
 * and deleted by kind. The scan starts with the model.
 */
public class FileCleanViewModel extends AndroidViewModel {

    /** Told with the count and size of the ticked files of a kind, and whether all are ticked. */
    public interface SelectionCallback {
        void onCounted(int files, long size, boolean all);
    }

    /**
     * Extensions are compared as FileWalker.extension returns them, with no case folding in this
     * class.
     */
    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov");
    private static final List<String> MUSIC = Arrays.asList("mp3", "aac", "flac", "wav", "m4a", "ogg");
    private static final List<String> DOCUMENTS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    public final MutableLiveData<List<CacheFile>> imageFiles = new MutableLiveData<>();
    public final MutableLiveData<List<CacheFile>> videoFiles = new MutableLiveData<>();
    public final MutableLiveData<List<CacheFile>> audioFiles = new MutableLiveData<>();
    public final MutableLiveData<List<CacheFile>> documentFiles = new MutableLiveData<>();
    public final MutableLiveData<List<CacheFile>> apkGroups = new MutableLiveData<>();
    /** The kind whose files were just deleted. */
    public final MutableLiveData<Integer> cleanType = new MutableLiveData<>();

    public FileCleanViewModel(@NonNull Application application) {
        super(application);
        // The scan starts as soon as the model is built, so the lists stay unset until it posts
        // them.
        new Thread(this::scan).start();
    }

    private void scan() {
        List<CacheFile> images = new ArrayList<>();
        List<CacheFile> videos = new ArrayList<>();
        List<CacheFile> audio = new ArrayList<>();
        List<CacheFile> documents = new ArrayList<>();
        List<CacheFile> apks = new ArrayList<>();
        // Every file under the storage root is visited once, and files with no listed extension
        // are dropped.
        for (File file : FileWalker.files(Environment.getExternalStorageDirectory())) {
            String ext = FileWalker.extension(file.getName());
            // The first list that matches wins, in the order pictures, videos, music, documents,
            // apk. For example "a.mp4" goes to videos and "a.zip" to no list.
            List<CacheFile> kind = PICTURES.contains(ext) ? images : VIDEOS.contains(ext) ? videos
                    : MUSIC.contains(ext) ? audio : DOCUMENTS.contains(ext) ? documents : ext.equals("apk") ? apks : null;
            if (kind != null) {
                kind.add(new CacheFile(file));
            }
        }
        imageFiles.postValue(images);
        videoFiles.postValue(videos);
        audioFiles.postValue(audio);
        documentFiles.postValue(documents);
        apkGroups.postValue(apks);
    }

    /**
     * Maps 9, 7, 6 and 8 to their lists. Every other number, including 3, falls to apkGroups.
     */
    private MutableLiveData<List<CacheFile>> live(int type) {
        switch (type) {
            case 9:
                return imageFiles;
            case 7:
                return videoFiles;
            case 6:
                return audioFiles;
            case 8:
                return documentFiles;
            default:
                return apkGroups;
        }
    }

    /**
     * Returns the LiveData's own list, not a copy, so changes to its entries are seen by
     * observers. Before the scan posts, it returns a fresh empty list instead.
     */
    private List<CacheFile> files(int type) {
        List<CacheFile> files = live(type).getValue();
        return files == null ? new ArrayList<>() : files;
    }

    public long getTotalSize(int type) {
        long size = 0;
        for (CacheFile file : files(type)) {
            size += file.size;
        }
        return size;
    }

    /**
     * Sets the same flag on every file of the kind, which covers both tick all and untick all.
     */
    public void setSelected(int type, boolean selected) {
        for (CacheFile file : files(type)) {
            file.selected = selected;
        }
    }

    public void countSelected(int type, SelectionCallback callback) {
        int count = 0;
        long size = 0;
        List<CacheFile> files = files(type);
        for (CacheFile file : files) {
            if (file.selected) {
                count++;
                size += file.size;
            }
        }
        // "all" is false for an empty kind, so an empty page never shows as fully ticked. With 3
        // files and 3 ticked it is true; with 3 files and 2 ticked it is false.
        callback.onCounted(count, size, !files.isEmpty() && count == files.size());
    }

    public List<CacheFile> sortBySizeDesc(List<CacheFile> files) {
        // The list is copied first, so the caller's list keeps its order. Files of equal size keep
        // their relative order, since List.sort is stable.
        List<CacheFile> sorted = new ArrayList<>(files);
        sorted.sort((a, b) -> Long.compare(b.size, a.size));
        return sorted;
    }

    /** The files by the day they were last changed, in the order they come. */
    public List<CleanGroup> groupByDate(List<CacheFile> files) {
        // Days are formatted in the default time zone. A file changed late at night can land on a
        // different day than in UTC.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The insertion order of the LinkedHashMap keeps the groups in the order their first files
        // appear. With files dated 05-02, 05-01, 05-02, the result is two groups: 05-02 with two
        // files, then 05-01 with one.
        Map<String, CleanGroup> groups = new LinkedHashMap<>();
        for (CacheFile file : files) {
            String date = day.format(new Date(file.lastModified));
            CleanGroup group = groups.get(date);
            if (group == null) {
                group = new CleanGroup(date);
                groups.put(date, group);
            }
            group.files.add(file);
        }
        return new ArrayList<>(groups.values());
    }

    /** Deletes the ticked files of the kind (off the main thread); the deleted ones, in order. */
    public List<CacheFile> deleteSelected(int type) {
        // Runs on the caller's thread, since it deletes files synchronously.
        List<CacheFile> deleted = new ArrayList<>();
        List<CacheFile> left = new ArrayList<>();
        for (CacheFile file : files(type)) {
            // A file stays in the list when it was not ticked or when the delete failed, so a
            // failed file can be tried again.
            if (file.selected && new File(file.path).delete()) {
                deleted.add(file);
            } else {
                left.add(file);
            }
        }
        // The kind's list is posted before cleanType, so an observer reacting to cleanType reads
        // the list that is left.
        live(type).postValue(left);
        cleanType.postValue(type);
        return deleted;
    }
}
