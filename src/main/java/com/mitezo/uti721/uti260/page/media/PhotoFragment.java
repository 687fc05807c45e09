/*
 * Photo tab of the album. It gives its AlbumFragment base one folder to scan
 * (FileUtil.MYSAVE_FILE_PATH), a filter that keeps writable .jpg and .png files, and Glide loaders
 * that bypass the disk and memory caches. start2Preview opens MyPreviewActivity with firstFrt 1
 * and closes the hosting activity.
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

public class PhotoFragment extends AlbumFragment {

    @Override
    public List<File> buildAlbumSrc() {
        String path = FileUtil.MYSAVE_FILE_PATH;
        List<File> list = new ArrayList<>();
        list.add(new File(path));
        return list;
    }

    @Override
    public Boolean obtainFile(File file) {
        // Extension match is case-sensitive, so ".JPG" is excluded. Files the app cannot write are
        // hidden from this tab, and videos are the video tab's.
        return (file.getName().endsWith(".jpg")||file.getName().endsWith(".png"))
                && file.canWrite();
    }

    @Override
    public String fileProviderName() {
        // Package name plus ".fileProvider2", for example "com.example.app.fileProvider2";
        // VideoFragment uses the same suffix.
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
        // Small-cell load decoded at 100x100 through buildOptions, with a 10%-size request shown
        // while it loads.
        Glide.with(imageView)
                .load(path)
                .thumbnail(0.1f)
                .apply(buildOptions())
                .into(imageView);
    }

    @Override
    public void loadImage(String path, ImageView imageView) {
        // Larger load with both caches skipped, so an image rewritten under the same path is read
        // again, not served stale.
        Glide.with(imageView)
                .load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .thumbnail(0.1f)
                .into(imageView);
    }

    public RequestOptions buildOptions() {
        RequestOptions options = new RequestOptions();
        // The return values are ignored because these calls change this options object in place.
        options.override(100,100);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        return options;
    }

    @Override
    public void start2Preview(ArrayList<AlbumBean> data, int pos){
        // firstFrt 1 marks the photo tab. Finishing here means the preview's back handling
        // relaunches AlbumActivity.
        MyPreviewActivity.start(getContext(),data,pos,1);
        getActivity().finish();
    }
}
