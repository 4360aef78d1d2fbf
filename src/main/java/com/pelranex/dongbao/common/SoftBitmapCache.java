/*
 * Holds the two stores of an image loader's bitmap cache: the caller's own soft-reference map,
 * kept by reference rather than copied, and a folder path.
 */
package com.pelranex.dongbao.common;

import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * Bitmap cache of AsyncImageLoader: the in-memory map of soft references it is given, and the
 * folder its files go to, set with setKey.
 */
public class SoftBitmapCache {

    private final Map<String, SoftReference<Bitmap>> memoryCache;
    private File cacheDir;

    public SoftBitmapCache(Map<String, SoftReference<Bitmap>> memoryCache) {
        this.memoryCache = memoryCache;
    }

    /**
     * Only builds a File; no folder is made on disk, and a later call replaces the path.
     */
    public void setKey(String cacheDir) {
        this.cacheDir = new File(cacheDir);
    }
}
