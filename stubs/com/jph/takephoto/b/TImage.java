// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: a taken image's file paths, under the
// obfuscated package b (com.jph.takephoto.model.TImage is a Kotlin alias of it); b() is getCompressPath, null as the
// stand-in does not compress.
package com.jph.takephoto.b;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String b() {
        return compressPath;
    }
}
