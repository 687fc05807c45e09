/*
 * Hosts the photo and video album fragments in one container and keeps the header in step with the
 * current fragment's choose mode. Every header, menu and back-key action goes to curtFragment,
 * which showTab sets. Choose mode is entered from the right-hand menu or, through an
 * AlbumTopEventBus event, from a long press. It is left by the header's right button, the back key
 * or a tab switch. The EventBus registration made in initView is undone in onDestroy.
 */
package com.mitezo.uti721.uti260.page.media;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.event.AlbumTopEventBus;
import com.mitezo.uti721.uti260.view.MyHeader2;
import com.mitezo.uti721.uti260.view.album.AlbumFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The UTi260 album: PhotoFragment and VideoFragment on two bottom tabs, with a header that turns to
 * its choose look (delete, share) in choose mode. Started with no extras, or firstFrt 1, it opens
 * the photo tab; with firstFrt 2 the video tab.
 */
public class AlbumActivity extends BaseActivity {

    @BindView(R.id.mh_header_album_aty)
    MyHeader2 mhHeader;
    @BindView(R.id.fl_main_album_aty)
    FrameLayout flMain;
    @BindView(R.id.iv_choose_pic_album_aty)
    ImageView ivChoosePic;
    @BindView(R.id.iv_choose_video_album_aty)
    ImageView ivChooseVideo;
    @BindView(R.id.ll_choose_pic_album_aty)
    LinearLayout llChoosePic;
    @BindView(R.id.ll_choose_video_album_aty)
    LinearLayout llChooseVideo;

    /**
     * The fragment shown now. Header, menu and back actions all go to it, so it must be set before
     * any of them can fire.
     */
    private AlbumFragment curtFragment;
    private PhotoFragment photoFragment;
    private VideoFragment videoFragment;
    private PopupWindow rightMenuPW;

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_album;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mhHeader.setLeftOnClickListener(v -> myFinish());
        // The right button toggles: in choose mode it leaves choose mode, otherwise it opens the
        // drop-down menu.
        mhHeader.setRightOnClickListener(v -> {
            if (curtFragment.isChooseMode) {
                curtFragment.cancelChoose();
                setHeaderChoose(false);
            } else {
                rightMenuPW.showAsDropDown(mhHeader);
            }
        });
        mhHeader.setRightSecondOnClickListener(v -> curtFragment.showConfirmDelete());
        mhHeader.setRightThridOnClickListener(v -> curtFragment.processShare());

        // Both fragments are made once and reused, so switching tabs returns to the same
        // instances.
        photoFragment = new PhotoFragment();
        videoFragment = new VideoFragment();
        Bundle bundle = getIntent().getExtras();
        // firstFrt defaults to 1, so any value but 2 opens the photo tab.
        if (bundle != null && bundle.getInt("firstFrt", 1) == 2) {
            showTab(videoFragment);
        } else {
            showTab(photoFragment);
        }
        // The menu is built after the first tab is shown. The right-button lambda reads
        // rightMenuPW only when tapped, so this is late enough.
        initRightMenuPW();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves choose mode first; only a back press outside choose mode closes the
            // screen. Returning true stops the default back handling in both cases.
            if (curtFragment.isChooseMode) {
                curtFragment.cancelChoose();
                setHeaderChoose(false);
            } else {
                myFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void myFinish() {
        finish();
        // Called straight after finish so the closing animation replaces the default one.
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    private void initRightMenuPW() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_right_menu_260, null, false);
        // The last argument makes the popup focusable, so it takes touches while open.
        rightMenuPW = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        rightMenuPW.setBackgroundDrawable(new ColorDrawable(0x00000000));
        rightMenuPW.setOutsideTouchable(true);
        // A tap on the popup's root row, outside its two items, closes it.
        view.findViewById(R.id.ll_all_right_menu_pw).setOnClickListener(v -> rightMenuPW.dismiss());
        view.findViewById(R.id.tv_select_items_right_menu_pw).setOnClickListener(v -> {
            rightMenuPW.dismiss();
            // Select items enters choose mode with nothing chosen; select all, below, enters it
            // with every item chosen.
            curtFragment.enterChoose();
            curtFragment.cancleAll();
            setHeaderChoose(true);
        });
        view.findViewById(R.id.tv_select_all_right_menu_pw).setOnClickListener(v -> {
            rightMenuPW.dismiss();
            curtFragment.enterChoose();
            curtFragment.chooseAll();
            setHeaderChoose(true);
        });
    }

    /**
     * The choose look: a back arrow on the right, delete and share shown; else the menu button.
     */
    private void setHeaderChoose(boolean choose) {
        mhHeader.setRightImage(getDrawable(choose ? R.mipmap.back_album : R.mipmap.more_album));
        int visibility = choose ? View.VISIBLE : View.INVISIBLE;
        mhHeader.setRightSecondVisibility(visibility);
        mhHeader.setRightThirdVisibility(visibility);
        // The left text is shown only in choose mode and starts empty each time.
        mhHeader.setLeftTextVisibility(visibility);
        mhHeader.setLeftText("");
    }

    /** A long press in the grid entered choose mode. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotesEventBus(AlbumTopEventBus albumTopEventBus) {
        setHeaderChoose(true);
    }

    @OnClick({R.id.ll_home_album_aty, R.id.ll_service_album_aty})
    public void onViewClicked(View view) {
        AlbumFragment fragment = view.getId() == R.id.ll_home_album_aty ? photoFragment : videoFragment;
        if (curtFragment != fragment) {
            // The old fragment leaves choose mode before it is replaced; showTab then resets the
            // header.
            curtFragment.cancelChoose();
            showTab(fragment);
        }
    }

    private void showTab(AlbumFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_album_aty, fragment).commit();
        curtFragment = fragment;
        // Tab icons, the indicator under each tab, the header look and the title all follow this
        // one test.
        boolean photo = fragment == photoFragment;
        ivChoosePic.setImageDrawable(getDrawable(photo ? R.mipmap.choose_pic_album : R.mipmap.unchoose_pic_album));
        llChoosePic.setVisibility(photo ? View.VISIBLE : View.INVISIBLE);
        ivChooseVideo.setImageDrawable(getDrawable(photo ? R.mipmap.unchoose_video_album : R.mipmap.choose_video_album));
        llChooseVideo.setVisibility(photo ? View.INVISIBLE : View.VISIBLE);
        setHeaderChoose(false);
        mhHeader.setTitle(getString(photo ? R.string.aty_title1_album : R.string.aty_title2_album));
    }
}
