/*
 * Takes path, name, size and modification time from a File once, at construction. The selected
 * flag is the only mutable state, and the adapters and ChatCleanViewModel flip it directly.
 */
package com.aldenex.wifimaster.clean.chat;

import java.io.File;

/**
 * A file found by a scan, ticked or not for deletion.
 */
public class CacheFile {
    public final String path;
    public final String name;
    public final long size;
    public final long lastModified;
    public boolean selected;

    public CacheFile(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
        // File.length() gives 0 for a missing file, so such entries add nothing to totals.
        size = file.length();
        lastModified = file.lastModified();
    }
}
