/*
 * A preview fragment for MyPreviewActivity whose page-change hook only calls the
 * AlbumPreviewFragment behaviour.
 */
package com.mitezo.uti721.uti260.page.media;

import com.mitezo.uti721.uti260.view.album.AlbumPreviewFragment;

public class MyPreviewFragment extends AlbumPreviewFragment {

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
    }
}
