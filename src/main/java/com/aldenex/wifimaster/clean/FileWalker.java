/*
 * Collects the regular files under a root by recursion, in the order listFiles returns them.
 */
package com.aldenex.wifimaster.clean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files under a folder, at any depth.
 */
public final class FileWalker {

    private FileWalker() {
    }

    public static List<File> files(File root) {
        List<File> found = new ArrayList<>();
        walk(root, found);
        return found;
    }

    private static void walk(File file, List<File> found) {
        // listFiles returns null for a plain file or an unreadable folder. Only the plain file is
        // collected, so an unreadable folder is skipped without notice. A plain file given as the
        // root yields just itself.
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) {
                found.add(file);
            }
            return;
        }
        for (File child : children) {
            walk(child, found);
        }
    }

    /** The extension in lower case, without the dot; "" for none. */
    public static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // Examples: "Photo.JPG" gives "jpg", "README" gives "", "name." gives "" and ".nomedia"
        // gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.US);
    }
}
