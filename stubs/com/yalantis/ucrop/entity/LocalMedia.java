// Stand-in for PictureSelector's fork of uCrop (com.yalantis.ucrop), which is not served: a picked image's files,
// the copy taken, its cropped cut and its compressed version (each null when not made).
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
