/*
 * Collects CacheFile entries under one title, in an open list that callers fill and prune.
 */
package com.aldenex.wifimaster.clean.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Files shown together under a title (a day, a kind of chat file).
 */
public class CleanGroup {
    public final String title;
    public final List<CacheFile> files = new ArrayList<>();

    public CleanGroup(String title) {
        this.title = title;
    }

    /**
     * Recomputed on each call from the current list; an empty group gives 0.
     */
    public long getSize() {
        long size = 0;
        for (CacheFile file : files) {
            size += file.size;
        }
        return size;
    }
}
