/*
 * Binds VideoSettingsActivity's header and sound switch from its layout, and throws if either id
 * is missing or has the wrong type. No click handlers are attached, so unbind only nulls the two
 * fields, and a second call throws.
 */
package com.mitezo.uti721.uti260.page.setting.videoset;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

public class VideoSettingsActivity_ViewBinding implements Unbinder {
    private VideoSettingsActivity target;

    public VideoSettingsActivity_ViewBinding(VideoSettingsActivity target) {
        // Searches from the decor view, which covers the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public VideoSettingsActivity_ViewBinding(VideoSettingsActivity target, View source) {
        this.target = target;

        target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_video_settings_aty, "field 'myHeader'", MyHeader.class);
        target.sbVoice = Utils.findRequiredViewAsType(source, R.id.sb_voice_video_settings_aty, "field 'sbVoice'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        VideoSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myHeader = null;
        target.sbVoice = null;
    }
}
