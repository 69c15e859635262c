/*
 * Takes a file's absolute path and its length in bytes once, at construction.
 */
package com.aldenex.wifimaster.clean.rubbish;

import java.io.File;

/**
 * A cached file of an app.
 */
public class RubbishFile {
    public final String path;
    public final long size;

    public RubbishFile(File file) {
        path = file.getAbsolutePath();
        size = file.length();
    }
}
