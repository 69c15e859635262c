/*
 * Keeps an app's cached files and, apart from them, the list of those ticked. Adapters add to and
 * remove from checked directly, and setChecked resets it in bulk.
 */
package com.aldenex.wifimaster.clean.rubbish;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's cached files, ticked or not for deletion as a whole or one by one.
 */
public class CacheGroup {
    public final String name;
    public final List<RubbishFile> files = new ArrayList<>();
    /**
     * Meant as a subset of files; nothing here enforces that or stops duplicates.
     */
    public final List<RubbishFile> checked = new ArrayList<>();

    public CacheGroup(String name) {
        this.name = name;
    }

    /** The bytes of the group's files. */
    public long getTotalSize() {
        long size = 0;
        for (RubbishFile file : files) {
            size += file.size;
        }
        return size;
    }

    /**
     * Clears first, so ticking all never duplicates entries; false leaves the list empty.
     */
    public void setChecked(boolean check) {
        checked.clear();
        if (check) {
            checked.addAll(files);
        }
    }
}
