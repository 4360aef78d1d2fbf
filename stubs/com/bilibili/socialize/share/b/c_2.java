// Stand-in for BiliShareSDK (com.bilibili.socialize.share), which is not served here.
package com.bilibili.socialize.share.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers (FileUtil; callers use the obfuscated names). */
public class c_2 {
    /** Copies the file from into to. */
    public static void a(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
