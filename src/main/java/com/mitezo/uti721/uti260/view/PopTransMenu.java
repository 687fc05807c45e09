package com.mitezo.uti721.uti260.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mitezo.uti721.R;

/**
 * Transparency popup of the visible-light overlay: a 0..100 seek bar handed to the caller's
 * listener, its percentage text, and a Move switch (canMove) under which touches move and pinch the
 * overlay instead of zooming the thermal image. It stays open, letting touches around it through,
 * until dismiss; the given highlight view shows while it is open.
 */
public class PopTransMenu {
    public boolean isShow = false;
    /** True while the Move switch is on; closing the popup turns it off. */
    public boolean canMove = false;
    private final PopupWindow popupWindow;
    private final SeekBar seekBar;
    private final TextView tvProgress;
    private final TextView tvMove;

    public PopTransMenu(Context context, SeekBar.OnSeekBarChangeListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popuwindow_trans_260, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        seekBar = view.findViewById(R.id.sb_trans_pw);
        seekBar.setOnSeekBarChangeListener(listener);
        tvProgress = view.findViewById(R.id.tv_trans_pw);
        tvMove = view.findViewById(R.id.tv_move_trans_pw);
        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCanMove(!canMove);
            }
        });
    }

    private void setCanMove(boolean move) {
        canMove = move;
        tvMove.setBackgroundResource(move ? R.drawable.r5_bg_orange : R.drawable.r5_bg_gray50);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setTextProgress(String text) {
        tvProgress.setText(text);
    }

    /**
     * Shows the popup across the top of the anchor's window, height px down, and the highlight.
     */
    public void showheight(View anchor, int height, View highlight) {
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, height);
        isShow = true;
        highlight.setVisibility(View.VISIBLE);
    }

    public void dismiss(View highlight) {
        popupWindow.dismiss();
        isShow = false;
        setCanMove(false);
        highlight.setVisibility(View.GONE);
    }
}
