/*
 * Inflates com_title_bar and keeps references to its back button, right button, title and
 * subtitle. Callers set the texts through the setters and attach their own click handling through
 * the getters.
 */
package com.mitezo.uti721.widgets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitezo.uti721.R;

/**
 * The title bar of the UTi120 screens: back button, title with a subtitle, right button.
 */
public class ComTitleBar extends BaseWidget {
    private Button btn_back;
    private Button btn_right;
    private TextView txt_title;
    private TextView txt_title_sub;

    public ComTitleBar(Activity activity) {
        super(activity, activity);
    }

    @Override
    protected View initView() {
        // Inflated with no parent, so the layout's root layout attributes are not applied here;
        // the container the widget is added to decides its size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.com_title_bar, null);
        btn_back = view.findViewById(R.id.btn_back);
        btn_right = view.findViewById(R.id.btn_right);
        txt_title = view.findViewById(R.id.txt_title);
        txt_title_sub = view.findViewById(R.id.txt_title_sub);
        return view;
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setTxt_title_sub(String sub) {
        txt_title_sub.setText(sub);
    }

    /**
     * No click listener is set here; the caller must attach what the back button does.
     */
    public Button getBtn_back() {
        return btn_back;
    }

    public Button getBtn_right() {
        return btn_right;
    }
}
