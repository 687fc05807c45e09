/*
 * Looks up the header and the max, min and centre mark switches by id under a root view, checks
 * each one's type and assigns it to the activity's package-visible fields. unbind later drops
 * those references. Each instance binds and unbinds once.
 */
package com.mitezo.uti721.uti320.page.setting.temmark;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

/**
 * Binds TemMark320Activity's header and its three mark switches.
 */
public class TemMark320Activity_ViewBinding implements Unbinder {
    private TemMark320Activity target;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set.
     * Otherwise the required lookups below cannot find their ids and fail.
     */
    public TemMark320Activity_ViewBinding(TemMark320Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TemMark320Activity_ViewBinding(TemMark320Activity target, View source) {
        this.target = target;

        target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_tem_mark_aty, "field 'myHeader'", MyHeader.class);
        target.sbMaxMark = Utils.findRequiredViewAsType(source, R.id.sb_max_mark_tem_mark_aty, "field 'sbMaxMark'", SwitchButton.class);
        target.sbMinMark = Utils.findRequiredViewAsType(source, R.id.sb_min_mark_tem_mark_aty, "field 'sbMinMark'", SwitchButton.class);
        target.sbCenterMark = Utils.findRequiredViewAsType(source, R.id.sb_center_mark_tem_mark_aty, "field 'sbCenterMark'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        TemMark320Activity target = this.target;
        // A second unbind throws, because the line below clears target on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views once it is
        // unbound.
        target.myHeader = null;
        target.sbMaxMark = null;
        target.sbMinMark = null;
        target.sbCenterMark = null;
    }
}
