package com.mitezo.uti721.uti260.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.uti721.R;

/**
 * Title bar with a back button on the left, the title from the layout's android:text, and a save
 * button on the right that shows once a screen gives it a listener.
 */
public class MyHeader3 extends LinearLayout {
    private final View left;
    private final View right;

    public MyHeader3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_header3, this, true);
        left = findViewById(R.id.tv_left_my_header3);
        right = findViewById(R.id.tv_right_my_header3);
        TextView title = findViewById(R.id.tv_title_my_header3);
        if (attrs != null) {
            int text = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            title.setText(text != 0 ? context.getString(text)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
        right.setVisibility(VISIBLE);
    }
}
