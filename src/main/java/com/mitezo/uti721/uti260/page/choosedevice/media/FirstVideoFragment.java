/*
 * Supplies an AlbumFragment with a video gallery. It scans one folder and keeps only .mp4 files.
 * It uses the same uncached Glide loading as the photo fragment. A tap opens MyPreviewActivity
 * over the whole list at the tapped position, and this screen is then closed.
 */
package com.mitezo.uti721.uti260.page.choosedevice.media;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitezo.uti721.uti260.page.media.MyPreviewActivity;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.view.album.AlbumBean;
import com.mitezo.uti721.uti260.view.album.AlbumFragment;
import com.mitezo.uti721.uti260.view.album.ITaDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FirstVideoFragment extends AlbumFragment {
    /**
     * Unlike the photo fragment, the folder is not created here, so it must already exist to yield
     * files.
     */
    @Override
    public List<File> buildAlbumSrc() {
        String path = FileUtil.MYSAVE_VIDEO_PATH;
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        return files;
    }

    @Override
    public ITaDecoration buildDecoration() {
        return null;
    }

    @Override
    public Boolean obtainFile(File file) {
        // Videos only (the folder is the photos' too), matched case-sensitively.
        return file.getName().endsWith(".mp4");
    }

    @Override
    public String fileProviderName() {
        // Depends on the host activity, so it is valid only while the fragment is attached.
        return getActivity().getPackageName() + ".fileProvider2";
    }

    @Override
    public void loadOverrideImage(String path, ImageView target) {
        // Thumbnails are shown at a tenth of their size first, then decoded to at most 100×100,
        // with no caching.
        Glide.with(target)
                .load(path)
                .thumbnail(0.1f)
                .apply(buildOptions())
                .into(target);
    }

    @Override
    public void onChooseModeChange(boolean isOpen) {

    }

    @Override
    public void loadImage(String path, ImageView target) {
        Glide.with(target)
                .load(path)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//去除磁盘缓存
                        .skipMemoryCache(true))//去除内存缓存
                .thumbnail(0.1f)
                .into(target);
    }

    public RequestOptions buildOptions() {
        RequestOptions options = new RequestOptions();
        options.override(100, 100);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);//去除磁盘缓存
        options.skipMemoryCache(true);
        return options;
    }

    @Override
    public void start2Preview(ArrayList<AlbumBean> demoList, int pos) {
        // The whole list and position are passed with mode 2. The host activity is then finished,
        // so going back from the preview does not return to this screen.
        MyPreviewActivity.start(getContext(), demoList, pos, 2);
        getActivity().finish();
    }
}
