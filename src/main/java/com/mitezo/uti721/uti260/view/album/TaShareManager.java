/*
 * openShare turns each path into a content Uri under one authority and picks ACTION_SEND for one
 * file or ACTION_SEND_MULTIPLE for several. It chooses the MIME type from whether every path is an
 * image, grants read access to the receiver, and starts a chooser. The singleton keeps only the
 * authority name, set once by the app.
 */
package com.mitezo.uti721.uti260.view.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares album files with other apps through the app's FileProvider (a file:// Uri is refused from
 * Android 7 on).
 */
public class TaShareManager {
    private static final TaShareManager INSTANCE = new TaShareManager();
    /**
     * When null, the authority falls back to the package name plus ".fileProvider2". It must match
     * a provider declared for the app, or getUriForFile throws IllegalArgumentException.
     */
    private String fileProviderName;

    public static TaShareManager getInstance() {
        return INSTANCE;
    }

    public void setFileProviderName(String fileProviderName) {
        this.fileProviderName = fileProviderName;
    }

    public void openShare(Context context, String path) {
        openShare(context, Collections.singletonList(path));
    }

    public void openShare(Context context, List<String> paths) {
        // An empty list starts nothing.
        if (paths.isEmpty()) {
            return;
        }
        String authority = fileProviderName != null ? fileProviderName : context.getPackageName() + ".fileProvider2";
        ArrayList<Uri> uris = new ArrayList<>();
        boolean allImages = true;
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(context, authority, new File(path)));
            // Becomes false for good as soon as any path is not accepted by FileUtils.isImageFile.
            allImages &= FileUtils.isImageFile(path);
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(allImages ? "image/*" : paths.size() == 1 ? "video/*" : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // Needed because the context may not be an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
