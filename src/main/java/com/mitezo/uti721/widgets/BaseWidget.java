/*
 * Abstract base for view-wrapping widgets; it stores the context, and optionally an activity, and
 * gets its root view by calling the subclass's initView from the constructor. initView therefore
 * runs before the subclass's own fields are initialized. With the one-argument constructor,
 * mActivity stays null.
 */
package com.mitezo.uti721.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class BaseWidget {
    protected View root;
    protected Activity mActivity;
    protected Context mContext;

    protected abstract View initView();

    public BaseWidget(Context context) {
        this.mContext = context;
        this.root = initView();
    }

    public BaseWidget(Context context, Activity mActivity) {
        this.mContext = context;
        this.mActivity = mActivity;
        this.root = initView();
    }

    public View getRoot() {
        return this.root;
    }
}
