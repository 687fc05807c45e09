/*
 * Connects TemMarkActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up every view by id, casts each one to its field's type, and hooks the three
 * font views to the activity's onViewClicked through debouncing listeners. It keeps those three
 * views in private fields so that unbind can later remove the listeners. unbind nulls every field
 * it set and can succeed only once per binding.
 */
package com.mitezo.uti721.uti260.page.setting.temmark;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

public class TemMarkActivity_ViewBinding implements Unbinder {
    private TemMarkActivity target;

    public TemMarkActivity_ViewBinding(TemMarkActivity target) {
        // The window's decor view is the root, so lookups search the whole activity content; the
        // layout must already be set for the views to be found.
        this(target, target.getWindow().getDecorView());
    }

    public TemMarkActivity_ViewBinding(TemMarkActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view has another type, and the quoted
        // text names the field in the error message.
        target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_tem_mark_aty, "field 'myHeader'", MyHeader.class);
        target.sbMaxMark = Utils.findRequiredViewAsType(source, R.id.sb_max_mark_tem_mark_aty, "field 'sbMaxMark'", SwitchButton.class);
        target.sbMinMark = Utils.findRequiredViewAsType(source, R.id.sb_min_mark_tem_mark_aty, "field 'sbMinMark'", SwitchButton.class);
        target.sbCenterMark = Utils.findRequiredViewAsType(source, R.id.sb_center_mark_tem_mark_aty, "field 'sbCenterMark'", SwitchButton.class);
        target.sbColorBar = Utils.findRequiredViewAsType(source, R.id.sb_color_bar_tem_mark_aty, "field 'sbColorBar'", SwitchButton.class);
        target.sbDate = Utils.findRequiredViewAsType(source, R.id.sb_date_tem_mark_aty, "field 'sbDate'", SwitchButton.class);
        target.sbLocation = Utils.findRequiredViewAsType(source, R.id.sb_location_tem_mark_aty, "field 'sbLocation'", SwitchButton.class);
        // Each font view is first found as a plain View and kept for unbind, then cast, because
        // the same view also receives a click listener.
        view = Utils.findRequiredView(source, R.id.tv_font_small_tem_mark_aty, "field 'tvFontSmall' and method 'onViewClicked'");
        target.tvFontSmall = Utils.castView(view, R.id.tv_font_small_tem_mark_aty, "field 'tvFontSmall'", TextView.class);
        tvFontSmallView = view;
        // The debouncing listener drops repeated taps that arrive within a very short window, so a
        // quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_font_middle_tem_mark_aty, "field 'tvFontMiddle' and method 'onViewClicked'");
        target.tvFontMiddle = Utils.castView(view, R.id.tv_font_middle_tem_mark_aty, "field 'tvFontMiddle'", TextView.class);
        tvFontMiddleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_font_big_tem_mark_aty, "field 'tvFontBig' and method 'onViewClicked'");
        target.tvFontBig = Utils.castView(view, R.id.tv_font_big_tem_mark_aty, "field 'tvFontBig'", TextView.class);
        tvFontBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TemMarkActivity target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myHeader = null;
        target.sbMaxMark = null;
        target.sbMinMark = null;
        target.sbCenterMark = null;
        target.sbColorBar = null;
        target.sbDate = null;
        target.sbLocation = null;
        target.tvFontSmall = null;
        target.tvFontMiddle = null;
        target.tvFontBig = null;

        // Detaching the listeners drops their captured reference to the activity, which the field
        // nulling above does not reach.
        tvFontSmallView.setOnClickListener(null);
        tvFontSmallView = null;
        tvFontMiddleView.setOnClickListener(null);
        tvFontMiddleView = null;
        tvFontBigView.setOnClickListener(null);
        tvFontBigView = null;
    }

    /**
     * Set only in the constructor and read only in unbind.
     */
    private View tvFontSmallView;
    private View tvFontMiddleView;
    private View tvFontBigView;
}
