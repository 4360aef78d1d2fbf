/*
 * Turns a bitmap into JPEG bytes and makes time-based .jpg names. Every other method only forwards
 * to bitmapToBytes or fileName, so changing those two changes all callers.
 */
package com.pelranex.dongbao.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns picked pictures into upload bytes and names the uploaded files. The screens call the
 * same two jobs under several names.
 */
public class ImageUtil {

    /**
     * The bitmap as JPEG bytes (quality 80).
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality runs from 0 to 100. The byte stream grows as needed, so no size is set up front.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static byte[] toBytes(Bitmap bitmap) {
        return bitmapToBytes(bitmap);
    }

    public static byte[] compressBitmap(Bitmap bitmap) {
        return bitmapToBytes(bitmap);
    }

    /**
     * A file name from the current time, such as "1500000000000.jpg".
     */
    public static String fileName() {
        // The name has millisecond precision, so two calls in the same millisecond return the same
        // name.
        return System.currentTimeMillis() + ".jpg";
    }

    public static String createFileName() {
        return fileName();
    }

    public static String generateFileName() {
        return fileName();
    }

    public static String newFileName() {
        return fileName();
    }

    public static String newPhotoName() {
        return fileName();
    }
}
