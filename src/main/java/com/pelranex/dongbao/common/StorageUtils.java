/*
 * Resolves a folder under external storage and creates it along with any missing parents; "photo"
 * becomes the absolute path of that root's photo folder.
 */
package com.pelranex.dongbao.common;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * The folder path under external storage, made if missing.
     */
    public static String getStorageDir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
