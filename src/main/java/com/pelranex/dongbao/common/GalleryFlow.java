/*
 * Gallery that tilts and pushes back each child image in 3D according to how far its center is
 * from the gallery's center. Every constructor enables static transformations, so the framework
 * calls getChildStaticTransformation for each child while drawing. That method derives a rotation
 * angle, and applyTransformation turns the angle into a camera matrix. centerX is set in
 * onSizeChanged, so it is 0 until the first size change. onFling returns false without calling
 * super, so flings do not scroll the gallery.
 */
package com.pelranex.dongbao.common;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 圆拱图(幻灯片)
 */
public class GalleryFlow extends Gallery {

    /**
     * Upper bound in degrees for the Y rotation; maxZoom is a depth offset added to the camera's z
     * translation for children that are below this bound.
     */
    private int maxRotationAngle = 80;
    private int maxZoom = -80;

    private Camera camera = new Camera();
    private int centerX;

    public GalleryFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    /**
     * Get the max rotational angle of the image
     *
     * @return the max rotation angle
     */
    public int getMaxRotationAngle() {
        return maxRotationAngle;
    }

    /**
     * Set the max rotational angle of each image
     *
     * @param maxRotationAngle
     *            the max rotation angle to set
     */
    public void setMaxRotationAngle(int maxRotationAngle) {
        this.maxRotationAngle = maxRotationAngle;
    }

    /**
     * Get the max zoom ,that is the length of the zoom away from the user
     *
     * @return the max zoom
     */
    public int getMaxZoom() {
        return maxZoom;
    }

    /**
     * Set the max zoom of the encolsing coverflow
     *
     * @param maxZoom
     *            the max zoom to set
     */
    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Middle of the content area: for width 500 with 20 padding on each side, (500 - 40) / 2 + 20
     * = 250.
     */
    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {

        // refreshChildren always returns 0, so the sum is just the child's center; the call is
        // there for its side effect of invalidating every child on API 16 and higher.
        final int childCenter = getCenterOfView(child)+refreshChildren();
        final int childWidth = child.getWidth();
        int rotationAngle = 0;

        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        // Only a child whose center sits exactly on centerX gets no rotation.
        if (childCenter == centerX) {
            applyTransformation((ImageView)child, t, 0);
        } else {
            // The angle is proportional to the offset in child widths: with childWidth 200, an
            // offset of 100 and a maximum of 80, (100 / 200) * 80 = 40 degrees. The sign follows
            // the side, and the clamp caps the angle at the maximum once the offset is more than
            // one child width.
            rotationAngle = (int) (((float) (centerX - childCenter) / childWidth) * maxRotationAngle);
            if (Math.abs(rotationAngle) > maxRotationAngle) {
                rotationAngle = (rotationAngle < 0) ? -maxRotationAngle
                        : maxRotationAngle;
            }
            applyTransformation((ImageView)child, t, rotationAngle);
        }

        return true;
    }


    private int refreshChildren(){
        for(int i=getChildCount()-1;i>=0;i--){
            getChildAt(i).offsetLeftAndRight(0);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                getChildAt(i).invalidate();
            }
        }

        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Taken before the superclass call; until the first size change centerX stays 0.
        centerX = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Each child must be an ImageView with explicit pixel width and height in its layout params,
     * because those values set the pivot of the rotation.
     */
    private void applyTransformation(ImageView child, Transformation t, int rotationAngle) {

        // save and restore bracket the camera changes, so each child starts from the same camera
        // state.
        camera.save();
        final Matrix imageMatrix = t.getMatrix();
        final int imageHeight = child.getLayoutParams().height;
        final int imageWidth = child.getLayoutParams().width;
        final int rotation = Math.abs(rotationAngle);

        camera.translate(20.0f, -60.0f, -80.0f);
        // Only children below the maximum angle get the extra depth: with maxZoom -80 and rotation
        // 40, z moves by -80 + 60 = -20; clamped children skip it.
        if (rotation < maxRotationAngle) {
            float zoomAmount = (float) (maxZoom + (rotation * 1.5));
            camera.translate(0.0f, 0.0f, zoomAmount);
        }
        camera.rotateY(rotationAngle);
        camera.getMatrix(imageMatrix);
        // The pre- and post-translation by half the image size make the rotation turn around the
        // image center instead of its top-left corner.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

        camera.restore();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }
}
