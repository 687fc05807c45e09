package com.mitezo.uti721.uti260.view.album;

import android.widget.ImageView;

/**
 * Links the preview pages to the album fragment that opened them: the fragment's image loader
 * draws the pages, and its listener deletes the files removed in the preview.
 */
public class TaHelper {
    private static final TaHelper INSTANCE = new TaHelper();

    public AdapterListener adapterListener;
    public ImageLoader imageLoader;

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
