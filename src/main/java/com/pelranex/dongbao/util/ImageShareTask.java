package com.pelranex.dongbao.util;

import com.pelranex.dongbao.app.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the image through the Fresco pipeline, then copies the cached file on disk to filePath
 * for sharing.
 */
public class ImageShareTask extends com.bilibili.socialize.share.a.a_2 {


    @Override
    protected void a(final String url, final String filePath, final com.bilibili.socialize.share.a.d_2.a_2 callback) {
        if(callback != null){
            // Tells the callback the load has started, before the request is made.
            callback.a();
        }
        com.facebook.imagepipeline.l.a_2 request = com.facebook.imagepipeline.l.a_2.a(url);
        com.facebook.drawee.backends.pipeline.a_2.b().a(request, null).a(new com.facebook.d.b_2<com.facebook.c.f.a_2<com.facebook.imagepipeline.h.b_2>>(){
            @Override
            protected void e(com.facebook.d.c_2<com.facebook.c.f.a_2<com.facebook.imagepipeline.h.b_2>> dc) {
                if (dc.d() != null) {
                    com.facebook.imagepipeline.l.a_2 imageRequest = com.facebook.imagepipeline.l.a_2.a(url);
                    // Rebuilds the cache key from the same url so the downloaded file can be found
                    // in the main disk cache.
                    com.facebook.b.a.a_2 cacheKey = com.facebook.imagepipeline.c.h_2.a().c(imageRequest, MyApplication.getInstance());
                    com.facebook.a.a_2 result = com.facebook.drawee.backends.pipeline.a_2.a().g().a(cacheKey);
                    // Only a file-backed resource can be copied; any other result falls through to
                    // the failure callback.
                    if(result instanceof com.facebook.a.b_2){
                        File file = ((com.facebook.a.b_2)result).c();
                        try {
                            com.bilibili.socialize.share.b.c_2.a(file,new File(filePath));
                            if(callback != null){
                                callback.a(filePath);
                            }
                            // Returns so a successful copy is not also reported as a failure
                            // below.
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached when there is no result, the cache entry is not a file, or the copy
                // fails.
                if(callback != null){
                    callback.b(url);
                }
            }

            @Override
            protected void f(com.facebook.d.c_2<com.facebook.c.f.a_2<com.facebook.imagepipeline.h.b_2>> dc) {
                if(callback!=null){
                    callback.b(url);
                }
            }
        }, com.facebook.c.a.f_2.b());

    }



}
