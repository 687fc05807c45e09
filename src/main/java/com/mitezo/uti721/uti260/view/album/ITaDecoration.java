package com.mitezo.uti721.uti260.view.album;

import android.view.View;

/**
 * Header of a day's group in the album grid: the fragments return null from buildDecoration, so
 * the grid shows no group headers.
 */
public interface ITaDecoration {
    void showDate(long date);

    void showNum(int num);

    View buildView();
}
