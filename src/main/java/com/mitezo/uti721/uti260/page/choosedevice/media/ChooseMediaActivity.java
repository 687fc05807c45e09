/*
 * Shows two media folders on external storage as rows, each with up to three thumbnail previews,
 * and opens a browser for that folder when its row is tapped. initMedia rescans both folders on
 * every onStart and uses the total entry count to choose between the empty-state panel and the
 * content panel. The activity registers with EventBus in initView and unregisters in onDestroy, so
 * while it exists a posted FinishEventBus closes it.
 */
package com.mitezo.uti721.uti260.page.choosedevice.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.folder.FileListActy;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.event.FinishEventBus;
import com.mitezo.uti721.uti260.page.media.AlbumActivity;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.view.MyHeader3;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseMediaActivity extends BaseActivity {


    @BindView(R.id.mh_header_choose_media_aty)
    MyHeader3 myHeader;
    @BindView(R.id.ll_no_pic_choose_media_aty)
    LinearLayout llNoPic;
    @BindView(R.id.ll_had_pic_choose_media_aty)
    LinearLayout llHadPic;
    @BindView(R.id.ll_120_choose_media_aty)
    LinearLayout ll120;
    @BindView(R.id.ll_120_media_choose_media_aty)
    LinearLayout ll120Media;
    @BindView(R.id.ll_260_choose_media_aty)
    LinearLayout ll260;
    @BindView(R.id.ll_260_media_choose_media_aty)
    LinearLayout ll260Media;

    /**
     * Total entries found in both folders by the last scan. It is reset at the start of each scan
     * and used only to choose the empty or content panel.
     */
    private int mediaCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_media;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning here rather than once in initView refreshes the rows every time the activity
        // becomes visible again, such as after returning from a browser it opened.
        initMedia();
    }

    private void initMedia() {
        mediaCount = 0;
        //UTi120Mob/IMG下的媒体文件
        String file120Path = MyApp.getInstance().getExternalFilesDir(null)
                + File.separator + "UTi120Mob" + File.separator + "IMG";
        // listFiles returns null when the folder is missing or unreadable, and the check below
        // then hides the row as for an empty folder. The count includes every listed entry,
        // subfolders too.
        File[] array = new File(file120Path).listFiles();
        if (array != null && array.length > 0) {
            ll120.setVisibility(View.VISIBLE);
            mediaCount += array.length;
            // Cleared first because each onStart adds previews again; without this the row would
            // gain up to three more thumbnails per visit.
            ll120Media.removeAllViews();
            View view;
            ImageView ivMain;
            // Takes at most three entries counted from the end of the listing: with five entries,
            // i runs from 0 to 2 and loads indices 4, 3 and 2.
            for (int i = 0; i < array.length && i <= 2; i++) {
                view = LayoutInflater.from(this).inflate(R.layout.item_choose_media, null, false);
                ll120Media.addView(view);
                ivMain = view.findViewById(R.id.iv_main);
                // thumbnail(0.1f) shows a copy at a tenth of the target size while the full image
                // loads.
                Glide.with(ivMain).load(array[array.length - 1 - i].getPath())
                        .thumbnail(0.1f).into(ivMain);
            }
        } else {
            ll120.setVisibility(View.GONE);
        }

        //FileUtil.MYSAVE_FILE_PATH下的媒体文件
        String file260Path = FileUtil.MYSAVE_FILE_PATH;
        // Repeats the first folder's steps for the second row, adding to the same mediaCount.
        array = new File(file260Path).listFiles();
        if (array != null && array.length > 0) {
            ll260.setVisibility(View.VISIBLE);
            mediaCount += array.length;
            ll260Media.removeAllViews();
            View view;
            ImageView ivMain;
            for (int i = 0; i < array.length && i <= 2; i++) {
                view = LayoutInflater.from(this).inflate(R.layout.item_choose_media, null, false);
                ll260Media.addView(view);
                ivMain = view.findViewById(R.id.iv_main);
                Glide.with(ivMain).load(array[array.length - 1 - i].getPath())
                        .thumbnail(0.1f).into(ivMain);
            }

        } else {
            ll260.setVisibility(View.GONE);
        }

        if (mediaCount > 0) {
            llNoPic.setVisibility(View.GONE);
            llHadPic.setVisibility(View.VISIBLE);
        } else {
            llNoPic.setVisibility(View.VISIBLE);
            llHadPic.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_120_choose_media_aty, R.id.ll_260_choose_media_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_120_choose_media_aty:
                toActivity(FileListActy.class);
                break;
            case R.id.ll_260_choose_media_aty:
                toActivity(AlbumActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotesEventBus(FinishEventBus finishEventBus) {
        finish();
    }
}
