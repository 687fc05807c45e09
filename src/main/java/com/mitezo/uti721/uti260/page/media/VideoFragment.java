/*
 * Video tab of the album. It feeds its AlbumFragment base the single folder
 * FileUtil.MYSAVE_VIDEO_PATH, a filter that keeps .mp4 files only, and Glide loaders that skip
 * disk and memory caching. start2Preview opens MyPreviewActivity with firstFrt 2, so back from the
 * preview returns to AlbumActivity with the video tab indicated, and closes the hosting activity.
 */
package com.mitezo.uti721.uti260.page.media;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.view.album.AlbumBean;
import com.mitezo.uti721.uti260.view.album.AlbumFragment;
import com.mitezo.uti721.uti260.view.album.ITaDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends AlbumFragment {

    @Override
    public List<File> buildAlbumSrc() {
        String path = FileUtil.MYSAVE_VIDEO_PATH;
        List<File> list = new ArrayList<>();
        list.add(new File(path));
        return list;
    }

    @Override
    public Boolean obtainFile(File file) {
        // Videos only, with no writability check, so read-only files are listed too. Matching is
        // case-sensitive.
        return file.getName().endsWith(".mp4");
    }

    @Override
    public String fileProviderName() {
        // Same authority as PhotoFragment: the package name with ".fileProvider2" appended.
        return getActivity().getPackageName()+".fileProvider2";
    }

    @Override
    public void onChooseModeChange(boolean chooseModel) {
    }

    @Override
    public ITaDecoration buildDecoration() {
        return null;
    }

    @Override
    public void loadOverrideImage(String path, ImageView imageView) {
        // Glide draws a still frame for each video path, decoded at 100x100 by buildOptions, with
        // a 10%-size version first.
        Glide.with(imageView)
                .load(path)
                .thumbnail(0.1f)
                .apply(buildOptions())
                .into(imageView);
    }

    @Override
    public void loadImage(String path, ImageView imageView) {
        // No caching, so a file replaced under the same name shows its new content.
        Glide.with(imageView)
                .load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .thumbnail(0.1f)
                .into(imageView);
    }

    public RequestOptions buildOptions() {
        RequestOptions options = new RequestOptions();
        // These calls change options in place, so their results need no reassignment.
        options.override(100,100);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        return options;
    }

    @Override
    public void start2Preview(ArrayList<AlbumBean> data, int pos){
        // firstFrt 2 tells AlbumActivity, on back from the preview, that the video tab started it.
        MyPreviewActivity.start(getContext(),data,pos,2);
        getActivity().finish();
    }

}
