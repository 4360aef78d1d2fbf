/*
 * Loads image files as downsampled bitmaps on one background thread and keeps them in a memory
 * cache shared by the whole process. loadBitmap returns a cached bitmap at once. Otherwise it
 * returns null and queues a decode, whose result is first posted to the callback on the caller's
 * thread and then cached. Decoding reads the image bounds, picks a sample size from the requested
 * width, then decodes.
 */
package com.pelranex.dongbao.imagescan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {

	private BitmapLoader() {
		// The cache budget is in kilobytes, a quarter of the heap limit, and sizeOf also counts
		// kilobytes so the units match: a 256 MB limit gives max 262144 and a 65536 KB cache.
		int max = (int)(Runtime.getRuntime().maxMemory() / 1024); 
		cache = new LruCache<String, Bitmap>(max / 4) { 

			@Override
			protected int sizeOf(String key, Bitmap value) {
				return bitmapSize(key, value);
			}

			protected int bitmapSize(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}
	
	/**
	 * Creating instance runs the constructor, which assigns cache. cache has no initializer, so
	 * static setup does not overwrite it afterwards.
	 */
	private static BitmapLoader instance = new BitmapLoader();
	private static LruCache<String, Bitmap> cache;
	
	public static BitmapLoader getInstance() {
		return instance;
	}
	
	/**
	 * There is a single thread, so decodes run one at a time in the order they were queued.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	
	public Bitmap loadBitmap(final String path, final Point size, final LoadCallback callback) {
		Bitmap bitmap = getCachedBitmap(path);
		
		// The no-argument Handler binds to the calling thread's Looper, so loadBitmap must run on
		// a thread that has one, and the callback runs there.
		final Handler handler = new Handler() {		
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				callback.onLoaded((Bitmap)msg.obj, path);
			};
		};
		
		if(bitmap == null) {
			executor.execute(new Runnable() {	
				@Override
				public void run() {
					//get actual size of image view
					int reqWidth = size == null ? 0 : size.x;
					// size is read when the task runs, not when it is queued, so a shared Point
					// gives its latest values; a null size or a width of 0 means no downsampling.
					int reqHeight = size == null ? 0 : size.y;
					
					Bitmap loadedBitmap = decodeSampled(path, reqWidth, reqHeight); //size of image view
					
					Message msg = handler.obtainMessage();
					msg.obj = loadedBitmap;
					// The callback gets the bitmap before it is cached, and may get null when
					// decoding fails; a null result is never cached.
					handler.sendMessage(msg); //notify adapter to show the image

					//add to cache
					cacheBitmap(path, loadedBitmap); 
				}
			});
		}
		
		return bitmap;
	}
	
	/**
	 * 缓存图片
	 */
	private void cacheBitmap(String path, Bitmap loadedBitmap) {
		Bitmap bitmap = getCachedBitmap(path);
		if(bitmap == null && loadedBitmap != null) {
			cache.put(path, loadedBitmap);
		}
	}
	
	/**
	 * 获取缓存图片
	 */
	public static Bitmap getCachedBitmap(String path) {
		return cache.get(path);
	}

	/**
	 * callback used for an ImageView! not for a file
	 */
	public static interface LoadCallback {
		void onLoaded(Bitmap bitmap, String filePath);
	}
	
	private Bitmap decodeSampled(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(filePath, options);
		
		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
		
		options.inJustDecodeBounds = false;
		
		return BitmapFactory.decodeFile(filePath, options);
	}

	private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		// 只按宽度计算缩放比例
		if(reqWidth == 0) {
			return inSampleSize;
		}
		
		// Both dimensions are compared with reqWidth and the smaller ratio wins: a 4000x3000 image
		// with reqWidth 1000 gives 4 and 3, so the sample size is 3.
		if(height > reqWidth || width > reqWidth) {
			final int hRatio = Math.round((float) width / (float) reqWidth);
			final int vRatio = Math.round((float) height / (float) reqWidth);
			inSampleSize = hRatio < vRatio ? hRatio : vRatio;
		}
		
		return inSampleSize;
	}
}
