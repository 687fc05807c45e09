package com.mitezo.uti721.uti260.view.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Links the preview pages to the album fragment that opened them: the fragment's image loader
 * draws the pages, and its listener deletes the files removed in the preview.
 */
public class TaHelper {
    private static final TaHelper INSTANCE = new TaHelper();

    public AdapterListener adapterListener;
    /** The album fragment's loader; a plain Glide load until an album has been shown. */
    public ImageLoader imageLoader = (path, imageView) -> Glide.with(imageView).load(path).into(imageView);

    public interface AdapterListener {
        void onAlubumDelete(AlbumBean bean);
    }

    public interface ImageLoader {
        void loadImage(String path, ImageView imageView);
    }

    public static TaHelper getInstance() {
        return INSTANCE;
    }

    public void loadImage(String path, ImageView imageView) {
        imageLoader.loadImage(path, imageView);
    }
}
