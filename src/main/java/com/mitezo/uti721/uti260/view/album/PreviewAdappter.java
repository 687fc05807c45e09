package com.mitezo.uti721.uti260.view.album;

import com.ibbhub.adapterdelegate.ListDelegationAdapter;

import java.util.List;

/**
 * Pages of the preview: photos through PreviewPhotoDelegate, the other files through
 * PreviewVideoDelegate.
 */
public class PreviewAdappter extends ListDelegationAdapter<List<AlbumBean>> {

    @SuppressWarnings("unchecked")
    public PreviewAdappter(List<AlbumBean> data) {
        super(new PreviewPhotoDelegate(), new PreviewVideoDelegate());
        setItems(data);
    }
}
