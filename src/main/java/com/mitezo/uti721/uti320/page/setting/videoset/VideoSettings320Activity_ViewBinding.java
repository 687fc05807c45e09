/*
 * Finds the header and sound switch by their ids in the 260 video-settings layout and assigns them
 * to the activity's fields. unbind clears both fields once.
 */
package com.mitezo.uti721.uti320.page.setting.videoset;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

/**
 * Binds the header and sound switch of VideoSettings320Activity (the 260 layout's ids).
 */
public class VideoSettings320Activity_ViewBinding implements Unbinder {
    private VideoSettings320Activity target;

    /**
     * Roots the lookups at the decor view, so this must run after the activity's content view is
     * set.
     */
    public VideoSettings320Activity_ViewBinding(VideoSettings320Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoSettings320Activity_ViewBinding(VideoSettings320Activity target, View source) {
        this.target = target;

        target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_video_settings_aty, "field 'myHeader'", MyHeader.class);
        target.sbVoice = Utils.findRequiredViewAsType(source, R.id.sb_voice_video_settings_aty, "field 'sbVoice'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        VideoSettings320Activity target = this.target;
        // Throws on a second call, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myHeader = null;
        target.sbVoice = null;
    }
}
