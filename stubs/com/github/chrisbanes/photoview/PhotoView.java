/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry here serves: an
 * ImageView whose zoom the app sets; setScale scales the view about its centre.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
