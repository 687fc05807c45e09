/*
 * Lists the .jpg, .png and .mp4 files of the app's media folder, newest first, with a thumbnail,
 * date and time on each row, and opens a tapped photo in FileBrowserActy or a video in
 * VideoPlayActy. The folder is read again in every onResume, so a file deleted in the viewer or
 * player is gone from the list on return. Times are kept as strings of epoch milliseconds, taken
 * from the file name where one is found, and the static formatters are also used by VideoPlayActy
 * for its title.
 */
package com.mitezo.uti721.folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitezo.uti721.BaseActivity;
import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;
import com.mitezo.uti721.widgets.ComTitleBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The UTi120 media list: the photos and videos in UTi120Mob/IMG, newest first. A tap opens a photo
 * in FileBrowserActy and a video in VideoPlayActy; the list is read again on each return.
 */
public class FileListActy extends BaseActivity {
    /**
     * Backing data of FileAdapter; only loadFiles fills it, and its order is both the display
     * order and the click position index.
     */
    private final List<FileObj> fileList = new ArrayList<FileObj>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_file_list);

        ComTitleBar titleBar = new ComTitleBar(this);
        ((LinearLayout) findViewById(R.id.header)).addView(titleBar.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleBar.setTitle(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_listTitle));
        titleBar.getBtn_right().setVisibility(View.GONE);
        titleBar.getBtn_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.list_file);
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fileList directly, which works because the adapter shows
                // this same list in the same order.
                open(fileList.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the screen is first shown, so onCreate needs no load of its own.
        loadFiles();
    }

    /** The folder of the UTi120 photos and videos. */
    private String mediaDir() {
        return getExternalFilesDir(null) + File.separator + "UTi120Mob" + File.separator + "IMG";
    }

    private void loadFiles() {
        fileList.clear();
        // listFiles gives null when the folder is absent or unreadable, which leaves the list
        // empty.
        File[] files = new File(mediaDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // The suffix test is case-sensitive, and anything that is not a regular file, such
                // as a folder, is skipped.
                if (!file.isFile() || !(name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".mp4"))) {
                    continue;
                }
                FileObj obj = new FileObj();
                obj.fullPath = file.getAbsolutePath();
                obj.name = name;
                obj.createTime = createTimeOf(file);
                // Every file that passes the filter and is not .mp4 counts as a photo.
                obj.fileType = name.endsWith(".mp4") ? FileObj.TYPE_VIDE : FileObj.TYPE_IMG;
                fileList.add(obj);
            }
        }
        // Sorts descending by createTime. The parse cannot fail because createTimeOf returns only
        // digit strings.
        Collections.sort(fileList, new Comparator<FileObj>() {
            @Override
            public int compare(FileObj a, FileObj b) {
                return Long.compare(Long.parseLong(b.createTime), Long.parseLong(a.createTime));
            }
        });
        adapter.notifyDataSetChanged();
    }

    /** The 13-digit milliseconds after the name's last "_", or else the file's modification time. */
    private static String createTimeOf(File file) {
        String name = file.getName();
        int us = name.lastIndexOf('_');
        // Example: for "photo_1234567890123.jpg" the last "_" is at 5 and the length is 23, at
        // least 19, so substring(6, 19) gives "1234567890123". That is all digits, so it is used.
        // Fewer than 13 characters after the "_", or a non-digit among them, falls back to the
        // modification time.
        if (us >= 0 && name.length() >= us + 14) {
            String ms = name.substring(us + 1, us + 14);
            if (ms.matches("\\d{13}")) {
                return ms;
            }
        }
        // lastModified returns 0 when the time cannot be read, which sorts such a file last.
        return String.valueOf(file.lastModified());
    }

    private void open(FileObj fileObj) {
        Intent intent = fileObj.fileType == FileObj.TYPE_IMG
                ? new Intent(this, FileBrowserActy.class)
                : new Intent(this, VideoPlayActy.class);
        intent.putExtra("FileObj", fileObj);
        try {
            // The file type is passed as the request code. Changes made in the opened screen show
            // up through the reload in onResume.
            startActivityForResult(intent, fileObj.fileType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The date (yyyy-MM-dd) of a time in epoch milliseconds; text that is no number is returned as it is. */
    public static String timeToData(String ms) {
        return format(ms, "yyyy-MM-dd");
    }

    /** The time of day (HH:mm:ss) of a time in epoch milliseconds; text that is no number is returned as it is. */
    public static String timeToHHmmss(String ms) {
        return format(ms, "HH:mm:ss");
    }

    private static String format(String ms, String pattern) {
        try {
            // Formats in the device's locale and time zone; null or non-numeric input ends in the
            // catch and is returned unchanged.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(ms.trim())));
        } catch (Exception e) {
            return ms;
        }
    }

    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public Object getItem(int position) {
            return fileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and every view in the row is set again below, so a reused row
            // shows no stale data.
            if (convertView == null) {
                convertView = LayoutInflater.from(FileListActy.this).inflate(R.layout.item_file_list, parent, false);
            }
            FileObj obj = fileList.get(position);
            // Video rows get a play mark after the time so they can be told apart from photos.
            ImageView img = convertView.findViewById(R.id.img_thumb);
            ((TextView) convertView.findViewById(R.id.txt_date)).setText(timeToData(obj.createTime));
            ((TextView) convertView.findViewById(R.id.txt_time)).setText(timeToHHmmss(obj.createTime)
                    + (obj.fileType == FileObj.TYPE_VIDE ? "  \u25B6" : ""));
            // The image is decoded at 100x100 with both Glide caches skipped, so a file rewritten
            // under the same path shows its new content.
            Glide.with(img).load(obj.fullPath)
                    .apply(new RequestOptions().override(100, 100)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(img);
            return convertView;
        }
    }
}
