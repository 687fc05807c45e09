/*
 * Shows a full-screen preview of album items by hosting a MyPreviewFragment and passing the launch
 * intent's extras on to it. Callers use start or startForResult, which pack the item list, the
 * starting position and a firstFrt value, and initView copies these into the fragment's arguments.
 * On back, a preview opened by start relaunches AlbumActivity with the same firstFrt. A preview
 * opened by startForResult just finishes.
 */
package com.mitezo.uti721.uti260.page.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.view.album.AlbumBean;

import java.util.ArrayList;

public class MyPreviewActivity extends BaseActivity {

    /**
     * Set to 1 only by startForResult, and 0 otherwise; any value other than 1 makes onBackPressed
     * relaunch AlbumActivity.
     */
    private int requestCode = 0;
    /**
     * Sent back to AlbumActivity on back; the photo tab passes 1 and the video tab passes 2.
     */
    public int firstFrt = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_preview_260;
    }

    @Override
    public void initView() {
        // Reuses a fragment already registered under the "preview" tag, or else creates one;
        // either way it receives the arguments built below.
        MyPreviewFragment fragment = (MyPreviewFragment) getSupportFragmentManager().findFragmentByTag("preview");
        if(fragment == null){
            fragment = new MyPreviewFragment();
        }
        ArrayList<AlbumBean> data = getIntent().getParcelableArrayListExtra("data");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putInt("pos", getIntent().getIntExtra("pos", 0));
        // Without these extras, firstFrt falls back to 1 and requestCode to 0, so a plain start
        // behaves like a photo-tab launch.
        firstFrt = getIntent().getIntExtra("firstFrt", 1);
        requestCode = getIntent().getIntExtra("requestCode",0);
        bundle.putInt("firstFrt", firstFrt);
        bundle.putInt("requestCode", requestCode);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainer, fragment, "preview");
        transaction.commit();

    }

    public static void start(Context context, ArrayList<AlbumBean> data, int pos, int firstFrt){
        Intent intent = new Intent(context, MyPreviewActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("pos", pos);
        intent.putExtra("firstFrt", firstFrt);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, ArrayList<AlbumBean> data, int pos, int firstFrt){
        Intent intent = new Intent(activity, MyPreviewActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("pos", pos);
        intent.putExtra("firstFrt", firstFrt);
        // Requests code 1 and stores it as an extra too, because onBackPressed reads the extra to
        // skip relaunching AlbumActivity.
        intent.putExtra("requestCode", 1);
        activity.startActivityForResult(intent, 1);
    }


    @Override
    public void onBackPressed() {
        if(requestCode != 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("firstFrt", firstFrt);
            toActivity(AlbumActivity.class, bundle);
        }
        super.onBackPressed();
    }
}
