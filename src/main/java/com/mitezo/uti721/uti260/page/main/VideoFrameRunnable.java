/*
 * Runs one worker step of the recording loop. It merges videoBT with temperatureView's
 * region-and-value overlay, converts the result to NV12 at the video size and passes it to the MP4
 * recorder. It then sends RECORD_VIDEO, so the next frame is copied only after this one has been
 * handed over.
 */
package com.mitezo.uti721.uti260.page.main;

import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.utils.video.Mp4Utils;

class VideoFrameRunnable implements Runnable{
    Main260ActivityHandler handler;
    VideoFrameRunnable(Main260ActivityHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        byte[] nv12 = Mp4Utils.getNV12(handler.mainActivity.videoWidth, handler.mainActivity.videoHeight, MyUtils.combineBitmapDelay(handler.mainActivity.videoBT, handler.mainActivity.temperatureView.getRegionAndValueBitmap(), null));
        handler.mainActivity.mMP4RecordMgr.setNV12(nv12, handler.mainActivity.videoWidth, handler.mainActivity.videoHeight);
        handler.mainActivity.handler.sendEmptyMessage(Main260Activity.RECORD_VIDEO);
    }
}
