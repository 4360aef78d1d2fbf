/*
 * Glide bitmap transformation that draws the source, through a shader, into a rounded rectangle of
 * the same size, reusing a bitmap from Glide's pool when one is free. The radius is turned from dp
 * to pixels once, in the constructor. getId gives Glide a key that differs per radius, so results
 * for different radii are cached apart.
 */
package com.pelranex.dongbao.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the loaded bitmap by a radius in dp.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int radiusDp;
    private final float radiusPx;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        // With radiusDp 8 on a density-2 screen, radiusPx is 16.
        this.radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radiusPx, radiusPx, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCornersTransformation(radius=" + radiusDp + ")";
    }
}
