// Stand-in for the PictureSelector library (com.luck.picture.lib), which is not served: FunctionOptions under its
// obfuscated name, the picker's settings. a_3 is its Builder. The options that only shape the library's own grid
// screen (media type, grid columns, preview, gif, video, grade, compress strategy) have no effect here.
package com.luck.picture.lib.d;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    static final int MODE_MULTIPLE = 1;
    static final int MODE_SINGLE = 2;
    static final int CROP_1_1 = 11;
    static final int CROP_16_9 = 169;

    int maxSelectNum = 9;
    int selectMode = MODE_MULTIPLE;
    boolean enableCrop;
    int cropMode;
    boolean circularCut;
    boolean compress;
    int compressQuality = 100;
    int maxB;
    List<LocalMedia> selectMedia = new ArrayList<>();

    /** setType */
    public void a(int type) {
    }

    /** setCropMode: 11 cuts 1:1, 169 cuts 16:9. */
    public void b(int cropMode) {
        this.cropMode = cropMode;
    }

    /** setCircularCut: the cut is square. */
    public void c(boolean circularCut) {
        this.circularCut = circularCut;
    }

    /** setEnableCrop: one picked image is cut to the crop mode. */
    public void e(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    /** setCheckNumMode */
    public void g(boolean checkNumMode) {
    }

    /** setGrade */
    public void j(int grade) {
    }

    public static class a_3 {
        private final a_2 options = new a_2();

        /** setType */
        public a_3 a(int type) {
            return this;
        }

        /** setMaxSelectNum */
        public a_3 b(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        /** setSelectMode: 1 several images, 2 one image. */
        public a_3 c(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        /** setImageSpanCount */
        public a_3 d(int imageSpanCount) {
            return this;
        }

        /** setRecordVideoSecond */
        public a_3 e(int recordVideoSecond) {
            return this;
        }

        /** setRecordVideoDefinition */
        public a_3 f(int recordVideoDefinition) {
            return this;
        }

        /** setCompressQuality, 0 to 100 */
        public a_3 g(int compressQuality) {
            options.compressQuality = compressQuality;
            return this;
        }

        /** setCompressFlag */
        public a_3 h(int compressFlag) {
            return this;
        }

        /** setGrade */
        public a_3 i(int grade) {
            return this;
        }

        /** setMaxB: the most bytes a compressed image may take. */
        public a_3 j(int maxB) {
            options.maxB = maxB;
            return this;
        }

        /** setShowCamera */
        public a_3 a(boolean showCamera) {
            // This is ignored because no grid is shown, while in PictureSelector it puts a camera
            // cell first in the grid.
            return this;
        }

        /** setEnablePreview */
        public a_3 b(boolean enablePreview) {
            return this;
        }

        /** setEnableCrop */
        public a_3 c(boolean enableCrop) {
            options.enableCrop = enableCrop;
            return this;
        }

        /** setGif */
        public a_3 d(boolean gif) {
            return this;
        }

        /** setCompress: each picked image is also written as a compressed JPEG. */
        public a_3 e(boolean compress) {
            options.compress = compress;
            return this;
        }

        /** setCheckNumMode */
        public a_3 f(boolean checkNumMode) {
            return this;
        }

        /** setEnablePixelCompress */
        public a_3 g(boolean enablePixelCompress) {
            // This is ignored: compression here only lowers JPEG quality and never shrinks the
            // pixel size, which the library can also do.
            return this;
        }

        /** setEnableQualityCompress */
        public a_3 h(boolean enableQualityCompress) {
            return this;
        }

        /** setSelectMedia: the images already picked, which a multiple pick adds to. */
        public a_3 a(List<LocalMedia> selectMedia) {
            options.selectMedia = selectMedia == null ? new ArrayList<LocalMedia>() : selectMedia;
            return this;
        }

        /** create */
        public a_2 a() {
            return options;
        }
    }
}
