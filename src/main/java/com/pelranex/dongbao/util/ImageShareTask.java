/*
 * Implements a() from a_2: it fetches the image at url through Fresco's pipeline, then looks the
 * encoded image up in Fresco's main disk cache. If that lookup gives a file, the file and a File
 * for filePath go to c_2.a, and callback.a(filePath) follows. Any null result, non-file resource,
 * IOException or fetch failure calls callback.b(url) instead. callback.a() runs before the fetch
 * starts. Both result handlers run through UiThreadImmediateExecutorService.
 */
package com.pelranex.dongbao.util;

import com.pelranex.dongbao.app.MyApplication;

import java.io.File;
import java.io.IOException;

public class ImageShareTask extends com.bilibili.socialize.share.a.a_2 {


    @Override
    protected void a(final String url, final String filePath, final com.bilibili.socialize.share.a.d_2.a_2 callback) {
        if(callback != null){
            callback.a();
        }
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequest.fromUri(url);
        // Only whether the decoded result is non-null is used; the file itself is then read from
        // the disk cache.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>(){
            @Override
            protected void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dc) {
                if (dc.getResult() != null) {
                    com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(url);
                    // The key is rebuilt from a new request for the same url, so it matches the
                    // request that was just fetched.
                    com.facebook.cache.common.CacheKey cacheKey = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, MyApplication.getInstance());
                    com.facebook.binaryresource.BinaryResource result = com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
                    // A null or non-file resource skips the file step and falls through to
                    // callback.b(url).
                    if(result instanceof com.facebook.binaryresource.FileBinaryResource){
                        File file = ((com.facebook.binaryresource.FileBinaryResource)result).getFile();
                        try {
                            com.bilibili.socialize.share.b.c_2.a(file,new File(filePath));
                            if(callback != null){
                                callback.a(filePath);
                            }
                            // Returning here keeps the callback.b(url) call below from also
                            // running.
                            return;
                        } catch (IOException e) {
                            // An IOException from c_2.a falls through to callback.b(url).
                            e.printStackTrace();
                        }
                    }
                }
                if(callback != null){
                    callback.b(url);
                }
            }

            @Override
            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dc) {
                if(callback!=null){
                    callback.b(url);
                }
            }
        }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());

    }



}
