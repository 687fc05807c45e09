package com.mitezo.uti721.uti260.page.main;

import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.utils.video.Mp4Utils;

/**
 * Runs off the main thread. It merges the captured frame with the temperature overlay, converts
 * the result to NV12 for the recorder, then posts message 8 to request the next frame.
 */
class VideoFrameRunnable implements Runnable{
    Main260ActivityHandler m;
    VideoFrameRunnable(Main260ActivityHandler a) {
        m = a;
    }
    @Override
    public void run() {
        byte[] nv12 = Mp4Utils.getNV12(m.mainActivity.videoWidth, m.mainActivity.videoHeight, MyUtils.combineBitmapDelay(m.mainActivity.videoBT, m.mainActivity.temperatureView.getRegionAndValueBitmap(), null));
        m.mainActivity.mMP4RecordMgr.setNV12(nv12, m.mainActivity.videoWidth, m.mainActivity.videoHeight);
        m.mainActivity.handler.sendEmptyMessage(8);
    }
}
