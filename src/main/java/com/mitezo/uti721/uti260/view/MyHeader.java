/*
 * Inflates the header layout into this LinearLayout, sets the title once from the layout
 * attributes, and keeps the back view so a screen can attach its click listener later.
 */
package com.mitezo.uti721.uti260.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.uti721.R;

/**
 * Title bar of the settings screens: a back button on the left and the title from the layout's
 * android:text.
 */
public class MyHeader extends LinearLayout {
    private final View left;

    public MyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_header, this, true);
        left = findViewById(R.id.iv_left_my_header);
        TextView title = findViewById(R.id.tv_title_my_header);
        if (attrs != null) {
            // A @string reference gives a non-zero resource id, resolved with getString; literal
            // text gives 0, so the raw attribute string is used instead.
            int text = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            title.setText(text != 0 ? context.getString(text)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}
