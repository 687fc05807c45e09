/*
 * Inflates its layout into this LinearLayout and reads the title and the three right-side images
 * from layout attributes once, in the constructor. After that, screens only use the setters to
 * attach click listeners, swap the first right image, show or hide the left text and the second
 * and third right buttons, and change the title text. Each setter passes its value straight to one
 * child view, so every one of those views must exist in view_my_header2.
 */
package com.mitezo.uti721.uti260.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.uti721.R;

/**
 * Title bar of the album and preview screens: a back button and a text on the left, the title from
 * the layout's android:text, and three image buttons on the right whose images the layout sets
 * (rightSrc, rightSecondSrc, rightThirdSrc); the second and third start hidden.
 */
public class MyHeader2 extends LinearLayout {
    private final TextView left;
    private final TextView leftText;
    private final TextView title;
    private final ImageView right;
    private final ImageView rightSecond;
    private final ImageView rightThird;

    public MyHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_header2, this, true);
        left = findViewById(R.id.tv_left_my_header2);
        leftText = findViewById(R.id.tv_left_text_my_header2);
        title = findViewById(R.id.tv_title_my_header2);
        right = findViewById(R.id.iv_right_my_header2);
        rightSecond = findViewById(R.id.iv_right_second_my_header2);
        rightThird = findViewById(R.id.iv_right_third_my_header2);
        if (attrs != null) {
            // A non-zero resource id means an @string reference, resolved with getString; 0 means
            // literal text or no attribute, so the raw attribute value is used.
            int text = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            title.setText(text != 0 ? context.getString(text)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        // An unset custom attribute gives a null drawable, which leaves that ImageView with no
        // image. The TypedArray is recycled right after the three reads and must not be used after
        // that.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyHeader2);
        right.setImageDrawable(a.getDrawable(R.styleable.MyHeader2_rightSrc));
        rightSecond.setImageDrawable(a.getDrawable(R.styleable.MyHeader2_rightSecondSrc));
        rightThird.setImageDrawable(a.getDrawable(R.styleable.MyHeader2_rightThirdSrc));
        a.recycle();
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setRightSecondOnClickListener(OnClickListener listener) {
        rightSecond.setOnClickListener(listener);
    }

    public void setRightThridOnClickListener(OnClickListener listener) {
        rightThird.setOnClickListener(listener);
    }

    /**
     * Replaces only the first right image, overwriting whatever rightSrc set in the constructor.
     */
    public void setRightImage(Drawable drawable) {
        right.setImageDrawable(drawable);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE and passes it straight through.
     */
    public void setRightSecondVisibility(int visibility) {
        rightSecond.setVisibility(visibility);
    }

    public void setRightThirdVisibility(int visibility) {
        rightThird.setVisibility(visibility);
    }

    public void setLeftTextVisibility(int visibility) {
        leftText.setVisibility(visibility);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
