/*
 * Reads a whole file into memory by copying it through an 8 KB buffer; the other five methods are
 * aliases of readBytes.
 */
package com.pelranex.dongbao.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picked image file into bytes for upload. The screens call the same read under several
 * names.
 */
public class FileUtil {

    public static byte[] readBytes(String path) throws IOException {
        // A missing or unreadable path throws here, before the try, so there is no stream to
        // close.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns up to 8192 bytes per call, or -1 at the end: a 20000-byte file takes
            // passes of 8192, 8192 and 3616 bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs on success and on a failed read alike.
            in.close();
        }
    }

    public static byte[] readFile(String path) throws IOException {
        return readBytes(path);
    }

    public static byte[] toFile(String path) throws IOException {
        return readBytes(path);
    }

    public static byte[] createFilePart(String path) throws IOException {
        return readBytes(path);
    }

    public static byte[] createUploadPart(String path) throws IOException {
        return readBytes(path);
    }

    public static byte[] a(String path) throws IOException {
        return readBytes(path);
    }
}
