/*
 * Supplies an AlbumFragment with a photo gallery's sources and hooks. It names two folders to scan
 * and keeps only writable .mp4, .jpg and .png files. Two Glide loaders skip both caches: one gives
 * 100×100 thumbnails, the other full-size images. A tapped item either goes to MyPreviewActivity,
 * or is turned into a FileObj, parsed from its path, and opened in FileBrowserActy for images or
 * VideoPlayActy for videos.
 */
package com.mitezo.uti721.uti260.page.choosedevice.media;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.folder.FileBrowserActy;
import com.mitezo.uti721.folder.VideoPlayActy;
import com.mitezo.uti721.uti260.page.media.MyPreviewActivity;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.view.album.AlbumBean;
import com.mitezo.uti721.uti260.view.album.AlbumFragment;
import com.mitezo.uti721.uti260.view.album.ITaDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FirstPhotoFragment extends AlbumFragment {
    /**
     * Returns two folders, the shared save path and "UTi120Mob/IMG" under the app's external files
     * directory. Each is created first, so a missing folder is made rather than skipped.
     */
    @Override
    public List<File> buildAlbumSrc() {
        String path = FileUtil.MYSAVE_FILE_PATH;
        List<File> files = new ArrayList<>();
        FileUtil.createDir(path);
        files.add(new File(path));

        String path1 = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "UTi120Mob" + File.separator + "IMG";
        FileUtil.createDir(path1);
        files.add(new File(path1));

        return files;
    }

    @Override
    public ITaDecoration buildDecoration() {
        return null;
    }

    /**
     * Matching is case-sensitive, so "a.JPG" is rejected. A matching file the app cannot write is
     * also left out.
     */
    @Override
    public Boolean obtainFile(File file) {
        return (file.getName().endsWith(".mp4") || file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) && file.canWrite();
    }

    /**
     * Built from the host activity's package name, so the fragment must be attached when this is
     * called.
     */
    @Override
    public String fileProviderName() {
        return getActivity().getPackageName() + ".fileProvider2";
    }

    /**
     * The 0.1 thumbnail shows a tenth-size image first, then buildOptions caps the final decode at
     * 100×100 with no caching.
     */
    @Override
    public void loadOverrideImage(String path, ImageView target) {
        Glide.with(target)
                .load(path)
                .thumbnail(0.1f)
                .apply(buildOptions())
                .into(target);
    }

    @Override
    public void onChooseModeChange(boolean isOpen) {

    }

    /**
     * With neither cache used, a file rewritten under the same path is re-read and shows its new
     * content.
     */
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

    /**
     * Returns a new options object on each call, so callers never share one.
     */
    public RequestOptions buildOptions() {
        RequestOptions options = new RequestOptions();
        options.override(100, 100);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);//去除磁盘缓存
        options.skipMemoryCache(true);
        return options;
    }

    @Override
    public void start2Preview(ArrayList<AlbumBean> demoList, int pos) {
        AlbumBean currentModel = demoList.get(pos);
        // modeType 0 previews only the tapped item, as a one-element list at index 0.
        if (currentModel.modeType == 0) {
            ArrayList<AlbumBean> mPreviewPhotoList = new ArrayList<>();
            mPreviewPhotoList.add(currentModel);
            MyPreviewActivity.startForResult(getActivity(), mPreviewPhotoList, 0, 1);
        } else {
            FileObj fileObj = new FileObj();
            fileObj.fullPath = currentModel.getPath();
            // The name is the text after the last "/" in the path.
            String[] strings = currentModel.getPath().split("/");
            fileObj.name = strings[strings.length - 1];
            strings = fileObj.name.split("_");
            // Takes the first 13 characters after the last "_". For example,
            // "a_b_1234567890123.jpg" gives "1234567890123". A name with fewer than 13 characters
            // there makes substring throw.
            fileObj.createTime = strings[strings.length - 1].substring(0, 13);
            if (currentModel.getPath().endsWith(".mp4")) {
                fileObj.fileType = FileObj.TYPE_VIDE;
            } else {
                fileObj.fileType = FileObj.TYPE_IMG;
            }
            if (fileObj.fileType == FileObj.TYPE_IMG) {
                Intent intent = new Intent(getActivity(), FileBrowserActy.class);
                intent.putExtra("FileObj", fileObj);
                // The request code is the file type itself, so the caller's result handling tells
                // images from videos by it.
                getActivity().startActivityForResult(intent, fileObj.fileType);
            } else {
                Intent intent = new Intent(getActivity(), VideoPlayActy.class);
                intent.putExtra("FileObj", fileObj);
                getActivity().startActivityForResult(intent, fileObj.fileType);
            }
        }
    }
}
