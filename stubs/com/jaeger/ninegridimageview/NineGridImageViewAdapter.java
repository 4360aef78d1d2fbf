// Stand-in for the NineGridImageView library (com.jaeger.ninegridimageview), which is not served: shows one item in a
// grid cell and handles a click on it.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The library's adapter also lets a subclass supply its own ImageView for each cell; this stub
 * does not.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
