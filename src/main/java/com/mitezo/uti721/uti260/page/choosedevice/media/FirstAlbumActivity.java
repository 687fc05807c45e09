/*
 * Hosts a photo fragment and a video fragment in one container, switches between them from two
 * tabs and keeps the header in step with the visible one. curtFragment tracks the fragment on
 * screen, and the header's right-side buttons, the drop-down menu items and the back key all act
 * on it. Selection mode starts from the drop-down menu under the header. It ends through the right
 * button, the back key or a tab switch, and each path sets the fragment's isChooseMode and
 * switches the header between its normal look and one that shows the delete and share buttons.
 * EventBus events can switch the header to the selection look or close the activity.
 */
package com.mitezo.uti721.uti260.page.choosedevice.media;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.event.AlbumTopEventBus;
import com.mitezo.uti721.uti260.event.FinishEventBus;
import com.mitezo.uti721.uti260.view.MyHeader2;
import com.mitezo.uti721.uti260.view.album.AlbumFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstAlbumActivity extends BaseActivity {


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
     * Must be set before any header or key handler runs; initView sets it.
     */
    private AlbumFragment curtFragment;
    /**
     * Created once in initView, and the same instances are swapped back in on every tab switch.
     */
    private FirstPhotoFragment photoFragment;
    private FirstVideoFragment videoFragment;

    private PopupWindow rightMenuPW;

    private LinearLayout llAllRM;
    private TextView tvSelectItmesRM;
    private TextView tvselectAllRM;

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_album;
    }

    //监听系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In selection mode the back key only leaves that mode and restores the normal header;
        // otherwise it closes the activity with the custom animation. super is skipped for the
        // back key in both cases, so the default back handling does not start here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (curtFragment.isChooseMode) {
                curtFragment.cancelChoose();
                curtFragment.isChooseMode = false;
                mhHeader.setRightImage(getDrawable(R.mipmap.more_album));
                mhHeader.setRightSecondVisibility(View.INVISIBLE);
                mhHeader.setRightThirdVisibility(View.INVISIBLE);
                mhHeader.setLeftTextVisibility(View.INVISIBLE);
                return false;
            }
            myFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void myFinish() {
        finish();
        // Called right after finish so this exit uses the given animation pair.
        overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Both subscriber methods below rely on this registration, which onDestroy undoes.
        EventBus.getDefault().register(this);
        mhHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });

        mhHeader.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In normal mode the right button opens the menu. In selection mode, where it
                // shows the back icon, it leaves that mode, and unlike the back key it also calls
                // cancleAll.
                if (curtFragment.isChooseMode) {
                    curtFragment.cancelChoose();
                    curtFragment.isChooseMode = false;
                    mhHeader.setRightImage(getDrawable(R.mipmap.more_album));
                    mhHeader.setRightSecondVisibility(View.INVISIBLE);
                    mhHeader.setRightThirdVisibility(View.INVISIBLE);
                    mhHeader.setLeftTextVisibility(View.INVISIBLE);
                    curtFragment.cancleAll();
                } else {
                    rightMenuPW.showAsDropDown(mhHeader);
                }
            }
        });
        mhHeader.setRightSecondOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curtFragment.showConfirmDelete();
            }
        });
        mhHeader.setRightThridOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curtFragment.processShare();
            }
        });

        photoFragment = new FirstPhotoFragment();
        videoFragment = new FirstVideoFragment();

        Bundle bundle = getIntent().getExtras();
        // Shows the photo page when there are no extras or firstFrt is 1. getInt returns 0 for a
        // missing key, so extras without firstFrt, or with any other value, open the video page
        // and set the tabs, header and title to match.
        if (bundle == null || bundle.getInt("firstFrt") == 1) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_album_aty, photoFragment).commit();
            curtFragment = photoFragment;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_album_aty, videoFragment).commit();
            curtFragment = videoFragment;
            ivChoosePic.setImageDrawable(getDrawable(R.mipmap.unchoose_pic_album));
            llChoosePic.setVisibility(View.INVISIBLE);
            ivChooseVideo.setImageDrawable(getDrawable(R.mipmap.choose_video_album));
            llChooseVideo.setVisibility(View.VISIBLE);
            mhHeader.setRightImage(getDrawable(R.mipmap.more_album));
            mhHeader.setRightSecondVisibility(View.INVISIBLE);
            mhHeader.setRightThirdVisibility(View.INVISIBLE);
            mhHeader.setLeftTextVisibility(View.INVISIBLE);
            mhHeader.setTitle(getResources().getString(R.string.aty_title2_album));
        }

        // The menu must exist before the right button can be tapped, because that handler calls
        // showAsDropDown on it.
        initRightMenuPW();
    }

    public void setHeaderLeftText(String str) {
        mhHeader.setLeftText(str);
    }


    private void initRightMenuPW() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_right_menu_260, null, false);
        // The last argument makes the window focusable. The transparent background together with
        // setOutsideTouchable lets a touch outside the menu dismiss it.
        rightMenuPW = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        rightMenuPW.setBackgroundDrawable(new ColorDrawable(0x00000000));
        rightMenuPW.setOutsideTouchable(true);
        rightMenuPW.setTouchable(true);
        // The menu's root layout dismisses the menu on any tap that reaches it outside the two
        // item views.
        llAllRM = view.findViewById(R.id.ll_all_right_menu_pw);
        llAllRM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightMenuPW.dismiss();
            }
        });
        tvSelectItmesRM = view.findViewById(R.id.tv_select_items_right_menu_pw);
        tvSelectItmesRM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightMenuPW.dismiss();
                // Differs from select-all below only at the end: it empties the left text and
                // finishes with cancleAll instead of chooseAll.
                curtFragment.enterChoose();
                curtFragment.isChooseMode = true;
                mhHeader.setRightImage(getDrawable(R.mipmap.back_album));
                mhHeader.setRightSecondVisibility(View.VISIBLE);
                mhHeader.setRightThirdVisibility(View.VISIBLE);
                mhHeader.setLeftTextVisibility(View.VISIBLE);
                mhHeader.setLeftText("");
                curtFragment.cancleAll();
            }
        });
        tvselectAllRM = view.findViewById(R.id.tv_select_all_right_menu_pw);
        tvselectAllRM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightMenuPW.dismiss();
                curtFragment.enterChoose();
                curtFragment.isChooseMode = true;
                mhHeader.setRightImage(getDrawable(R.mipmap.back_album));
                mhHeader.setRightSecondVisibility(View.VISIBLE);
                mhHeader.setRightThirdVisibility(View.VISIBLE);
                mhHeader.setLeftTextVisibility(View.VISIBLE);

                curtFragment.chooseAll();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotesEventBus(AlbumTopEventBus albumTopEventBus) {
        // Gives the header its selection look but does not set curtFragment.isChooseMode itself.
        mhHeader.setRightImage(getDrawable(R.mipmap.back_album));
        mhHeader.setRightSecondVisibility(View.VISIBLE);
        mhHeader.setRightThirdVisibility(View.VISIBLE);
        mhHeader.setLeftTextVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_home_album_aty, R.id.ll_service_album_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home_album_aty:
                // ll_home shows photos and ll_service shows videos. Each acts only when its
                // fragment is not already on screen, so repeated taps commit no transaction. A
                // switch restores the normal header and sets the tab icons, tab layouts and title.
                if (curtFragment != photoFragment) {
                    replaceFragment(photoFragment);
                    ivChoosePic.setImageDrawable(getDrawable(R.mipmap.choose_pic_album));
                    llChoosePic.setVisibility(View.VISIBLE);
                    ivChooseVideo.setImageDrawable(getDrawable(R.mipmap.unchoose_video_album));
                    llChooseVideo.setVisibility(View.INVISIBLE);
                    mhHeader.setRightImage(getDrawable(R.mipmap.more_album));
                    mhHeader.setRightSecondVisibility(View.INVISIBLE);
                    mhHeader.setRightThirdVisibility(View.INVISIBLE);
                    mhHeader.setLeftTextVisibility(View.INVISIBLE);
                    mhHeader.setTitle(getResources().getString(R.string.aty_title1_album));
                }
                break;
            case R.id.ll_service_album_aty:
                if (curtFragment != videoFragment) {
                    replaceFragment(videoFragment);
                    ivChoosePic.setImageDrawable(getDrawable(R.mipmap.unchoose_pic_album));
                    llChoosePic.setVisibility(View.INVISIBLE);
                    ivChooseVideo.setImageDrawable(getDrawable(R.mipmap.choose_video_album));
                    llChooseVideo.setVisibility(View.VISIBLE);
                    mhHeader.setRightImage(getDrawable(R.mipmap.more_album));
                    mhHeader.setRightSecondVisibility(View.INVISIBLE);
                    mhHeader.setRightThirdVisibility(View.INVISIBLE);
                    mhHeader.setLeftTextVisibility(View.INVISIBLE);
                    mhHeader.setTitle(getResources().getString(R.string.aty_title2_album));
                }
                break;
        }
    }

    private void replaceFragment(AlbumFragment fragment) {
        // Takes the outgoing fragment out of selection mode before the swap. Because the instances
        // are reused, a fragment left with isChooseMode true would come back in that mode under a
        // normal header.
        if (curtFragment.isChooseMode) {
            curtFragment.cancelChoose();
            curtFragment.isChooseMode = false;
            curtFragment.cancleAll();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container holds and adds this one.
        transaction.replace(R.id.fl_main_album_aty, fragment);
        transaction.commit();
        curtFragment = fragment;
    }

    //返回本页面后重新打开，并显示图片页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result, whatever its request or result code, closes this instance and
        // starts a new one on the photo page by passing firstFrt 1.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        Bundle bundle = new Bundle();
        bundle.putInt("firstFrt", 1);
        toActivity(FirstAlbumActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotesEventBus(FinishEventBus finishEventBus) {
        finish();
    }
}
