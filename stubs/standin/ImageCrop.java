// Shared by the stand-ins for PhotoCrop, TakePhoto and PictureSelector (no library of its own): reads a picked image,
// crops it to an aspect ratio and size, and writes it out as a JPEG file.
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageCrop {
    private static final int MAX_SIDE = 2048;

    private ImageCrop() {
    }

    /** Reads the image at uri (file or content), sampled down to at most MAX_SIDE pixels a side; null if unreadable. */
    public static Bitmap read(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = open(context, uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Cuts the middle to aspectX:aspectY when both are above 0, then scales it to outX by outY when both are above 0. */
    public static Bitmap crop(Bitmap source, int aspectX, int aspectY, int outX, int outY) {
        Bitmap result = source;
        if (aspectX > 0 && aspectY > 0) {
            int width = source.getWidth();
            int height = source.getHeight();
            int cropWidth = width;
            int cropHeight = height;
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = Math.max(1, (int) ((long) height * aspectX / aspectY));
            } else {
                cropHeight = Math.max(1, (int) ((long) width * aspectY / aspectX));
            }
            result = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        }
        if (outX > 0 && outY > 0) {
            result = Bitmap.createScaledBitmap(result, outX, outY, true);
        }
        return result;
    }

    /** Writes the bitmap to file as a JPEG of the given quality (0 to 100). */
    public static void write(Bitmap bitmap, File file, int quality) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        return in;
    }
}
