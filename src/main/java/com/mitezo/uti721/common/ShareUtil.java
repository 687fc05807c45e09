package com.mitezo.uti721.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands app files to other apps through a share Intent; the files go out as content URIs of this
 * class's FileProvider, which covers the app's UTi120Mob folder.
 */
public class ShareUtil {
    /** Authority of {@link SharedFileProvider} in the manifest. */
    public static final String AUTHORITY_SUFFIX = ".fileProvider120";

    /** The FileProvider of the UTi120 screens, a class of its own beside the album's provider. */
    public static class SharedFileProvider extends FileProvider {
    }

    /** Shares the first file of the list. */
    public static void shareOne(Activity activity, String title, String text, List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        Uri uri = toUri(activity, paths.get(0));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeOf(paths.get(0)));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        start(activity, intent, title, text);
    }

    /** Shares all the files of the list at once (mail or any app taking several). */
    public static void sendMail(Activity activity, String title, String text, List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<Uri>();
        String type = mimeOf(paths.get(0));
        for (String path : paths) {
            uris.add(toUri(activity, path));
            if (!type.equals(mimeOf(path))) {
                type = "*/*";
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(type);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        start(activity, intent, title, text);
    }

    private static Uri toUri(Activity activity, String path) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, new File(path));
    }

    private static String mimeOf(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return lower.endsWith(".png") ? "image/png" : "image/jpeg";
    }

    private static void start(final Activity activity, Intent intent, String title, String text) {
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final Intent chooser = Intent.createChooser(intent, title);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(chooser);
            }
        });
    }
}
