/*
 * Sets up the parts of an image loader. Each instance gets a map of soft-referenced drawables and
 * its own five-thread pool, while a static bitmap map, the SoftBitmapCache wrapping it and a
 * static three-thread pool are shared by all instances. Only the Context constructor creates the
 * handler field, restarts the shared pool when needed and keys the disk cache with the app's cache
 * directory.
 */
package com.pelranex.dongbao.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    public Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
    private ExecutorService executor = Executors.newFixedThreadPool(5); // 固定五个线程来执行任务
    /**
     * Built with the no-argument Handler constructor, so the loader must be created on a thread
     * that has a Looper.
     */
    private final Handler mainHandler = new Handler();
    public AsyncImageLoader() {
    }


    private Handler handler;

    //构造函数，创建handler，确保线程池可用，并设置缓存目录
    public AsyncImageLoader(Context context) {
        handler = new Handler();
        ensureExecutor();//开辟三条线程

        String cachePath = context.getCacheDir().getAbsolutePath();//当前缓存路径
        setCacheDir(cachePath);
    }

    public void setCacheDir(String cacheDir){
        diskCache.setKey(cacheDir);
    }





    private static ExecutorService threadPool;
    private static HashSet<String> loadingUrls = new HashSet<String>();

    private static Map<String, SoftReference<Bitmap>> bitmapCache
            = new HashMap<String, SoftReference<Bitmap>>();
    private static SoftBitmapCache diskCache = new SoftBitmapCache(bitmapCache);//用于管理缓存的类

    // 线程池检查的工具方法
    /*A control to ensure we have a valid threadpool going*/
    public static void ensureExecutor(){
        // A pool that was shut down is replaced, because a shut-down executor rejects new tasks.
        if(null==threadPool || threadPool.isShutdown()||threadPool.isTerminated()){
            threadPool= Executors.newFixedThreadPool(3);//开三条线程
        }
    }
}
