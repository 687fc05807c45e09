/*
 * The adapter asks isForViewType, so every path that is not a .jpg, .jpeg or .png file gets this
 * page. Each bind reloads the video and wires the play button, the tap on the video and the
 * completion listener, so the button shows whenever the video is not playing.
 */
package com.mitezo.uti721.uti260.view.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ibbhub.adapterdelegate.AdapterDelegate;
import com.mitezo.uti721.R;

import java.util.List;

/**
 * Pager page for a video: its first frame with a play button; a tap on the button plays the file,
 * a tap on the playing video pauses it.
 */
class PreviewVideoDelegate extends AdapterDelegate<List<AlbumBean>> {

    @Override
    public boolean isForViewType(@NonNull List<AlbumBean> items, int position) {
        return !FileUtils.isImageFile(items.get(position).path);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_video_260, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull List<AlbumBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        // The views are looked up on every bind because the holder is an anonymous ViewHolder that
        // keeps no fields.
        VideoView vvVideo = holder.itemView.findViewById(R.id.vv_video_preview_video_item);
        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play_preview_video_item);
        vvVideo.setVideoPath(items.get(position).path);
        // Seeking to 1 ms loads a frame, so the page is not blank before playback starts.
        vvVideo.seekTo(1);
        // Reset on every bind, because a recycled page may still have its button hidden from an
        // earlier playback.
        ivPlay.setVisibility(View.VISIBLE);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first so it does not cover the playing video; a pause or the end of the
                // video shows it again.
                ivPlay.setVisibility(View.GONE);
                vvVideo.start();
            }
        });
        vvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the video is paused does nothing; playback resumes only through the
                // play button.
                if (vvVideo.isPlaying()) {
                    vvVideo.pause();
                    ivPlay.setVisibility(View.VISIBLE);
                }
            }
        });
        vvVideo.setOnCompletionListener(mp -> ivPlay.setVisibility(View.VISIBLE));
    }
}
