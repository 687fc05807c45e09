/*
 * Receives a FileObj through the "FileObj" extra, shows its date and time in the title bar, and
 * plays the file in a VideoView with the standard media controls. A bottom bar offers share and
 * delete. Delete asks for confirmation first; on yes it stops playback, deletes the file, sets
 * RESULT_OK and finishes, and the list drops the file on its next onResume reload.
 */
package com.mitezo.uti721.folder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mitezo.uti721.BaseActivity;
import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.common.ShareUtil;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;
import com.mitezo.uti721.widgets.ComTabItem;
import com.mitezo.uti721.widgets.ComTitleBar;
import com.serenegiant.usb.common.FileUtil;

import java.io.File;
import java.util.Collections;

/**
 * Plays a UTi120 video, the .mp4 given as the "FileObj" extra, with the bar to share or delete it.
 * A deletion answers RESULT_OK.
 */
public class VideoPlayActy extends BaseActivity {
    private FileObj fileObj;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_video_play);
        fileObj = (FileObj) getIntent().getSerializableExtra("FileObj");
        // Finishes at once when the extra is absent or the path is no longer a regular file, for
        // instance one deleted since the list was read. The return keeps the rest of onCreate from
        // using that FileObj.
        if (fileObj == null || !new File(fileObj.fullPath).isFile()) {
            finish();
            return;
        }

        ComTitleBar titleBar = new ComTitleBar(this);
        ((LinearLayout) findViewById(R.id.header)).addView(titleBar.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The title reuses the list's formatters, so the date and time shown here match the list
        // row.
        titleBar.setTitle(FileListActy.timeToData(fileObj.createTime));
        titleBar.setTxt_title_sub(FileListActy.timeToHHmmss(fileObj.createTime));
        titleBar.getBtn_right().setVisibility(View.GONE);
        titleBar.getBtn_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BottomBar_Video_Browser bottomBar = new BottomBar_Video_Browser(this);
        // The three slots are share, a middle slot left null, and delete.
        bottomBar.setCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                // Passes the one path as a single-element list.
                ShareUtil.shareOne(the, "", null, Collections.singletonList(fileObj.fullPath));
            }

            @Override
            public void unChecked() {
            }
        }, null, new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                askDelete();
            }

            @Override
            public void unChecked() {
            }
        });
        ((ViewGroup) findViewById(R.id.bottom)).addView(bottomBar.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        videoView = findViewById(R.id.video_view);
        // The MediaController supplies the play/pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(fileObj.fullPath);
        // VideoView holds the start request until the file is prepared, so calling it right after
        // setVideoPath is enough.
        videoView.start();
    }

    private void askDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_deleteTips));
        builder.setPositiveButton(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Playback stops before the delete so the player is no longer reading the file.
                videoView.stopPlayback();
                FileUtil.delFile(new File(fileObj.fullPath));
                setResult(RESULT_OK);
                finish();
            }
        });
        // A null listener on the negative button only dismisses the dialog.
        builder.setNegativeButton(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_no), null);
        builder.create().show();
    }
}
