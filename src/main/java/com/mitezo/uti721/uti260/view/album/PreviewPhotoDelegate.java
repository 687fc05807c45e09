/*
 * Shows one image per RecyclerView item of the album preview, optionally with a composite picture
 * from the fusion folder laid over it, either as a movable, scalable, semi-transparent full
 * overlay or as a small corner inset. Binding reads a slash-separated settings record into the
 * holder, taken from the settings folder under the photo's last path segment plus ".txt". That
 * state decides which overlay shows and sets its corner, opacity, position and scale. Click
 * handlers switch overlay modes, open the editor, or save the record and render the whole item to
 * a JPEG. When a holder attaches to the window, its stored position and scale are applied again
 * after a delay, and the pinch detector shared by all holders is cleared.
 */
package com.mitezo.uti721.uti260.view.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.ibbhub.adapterdelegate.AdapterDelegate;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.page.media.EditPhotoActivity;
import com.mitezo.uti721.uti260.utils.BitmapUtil;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.utils.MyScaleGestureListener2;
import com.mitezo.uti721.uti260.utils.MyUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Delegate for image items in a list of AlbumBean. Per-photo state lives in PreviewPhotoHolder,
 * while the activity and the pinch detector are single fields of the delegate that every holder
 * uses.
 */
class PreviewPhotoDelegate extends AdapterDelegate<List<AlbumBean>> {

    /**
     * Set from the parent's context each time a holder is created. It is used for toasts, for the
     * scale detector and for starting and finishing activities.
     */
    private Activity activity;
    /**
     * Created lazily on the first touch of a big overlay and reused by later touches on any holder
     * until onViewAttachedToWindow sets it back to null.
     */
    private ScaleGestureDetector mScaleGestureDetectorF;
    /**
     * Created with the detector above and bound to the ivC2PBig view and the stored scale of the
     * holder that was touched first.
     */
    private MyScaleGestureListener2 myScaleGestureListenerF;
    @Override
    public boolean isForViewType(List<AlbumBean> items, int position) {
        // Only items whose path FileUtils reports as an image file are handled here, so
        // onBindViewHolder always receives an image path.
        return FileUtils.isImageFile(items.get(position).path);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The parent's context is cast to Activity, so the RecyclerView must be hosted directly in
        // an Activity context.
        activity = (Activity) parent.getContext();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_preview_photo_260, parent, false);
        return new PreviewPhotoHolder(view);
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1. If an IOException occurs, it
     * returns the bytes read so far, decoded with the platform default charset.
     */
    private String readStringFromInputStream(FileInputStream fileInputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toString();
    }

    @Override
    public void onBindViewHolder(@NonNull List<AlbumBean> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @Nullable List<Object> payload) {
        AlbumBean albumBean = items.get(position);
        PreviewPhotoHolder previewPhotoHolder = (PreviewPhotoHolder) viewHolder;
        // File names are the last "/" segment of the path. For example, ".../DCIM/IMG_1.jpg" gives
        // "IMG_1.jpg", which names the merged image, the settings file "IMG_1.jpg.txt", the fusion
        // composite and the saved JPEG.
        String[] uris = albumBean.path.split("/");
        String mergePath = FileUtil.MYSAVE_FILE_PATH_MERGE + uris[uris.length - 1];
        File f = new File(mergePath);
        // Shows the merged version from the merge folder when one exists under the same file name,
        // and otherwise the original photo.
        if (f.exists()) {
            TaHelper.getInstance().loadImage(mergePath, previewPhotoHolder.ptView);
        } else {
            TaHelper.getInstance().loadImage(albumBean.path, previewPhotoHolder.ptView);
        }
        // Opacity percentage used when there is no settings file or field 15 can't be read.
        int progress = 50;
        File file = new File(FileUtil.MYSAVE_FILE_PATH_SETTING + uris[uris.length - 1] + ".txt");
        // a recycled holder must not keep the record of the photo it showed before
        previewPhotoHolder.content = new String[0];
        previewPhotoHolder.mergeType = 0;
        previewPhotoHolder.left = 0;
        previewPhotoHolder.top = 0;
        previewPhotoHolder.nowScreen = 0;
        previewPhotoHolder.scale = 1;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Fields are parsed in order. If one is missing or unparsable, the rest keep the
                // defaults set above. Field 27 must stay last because save writes the scale there.
                previewPhotoHolder.content = readStringFromInputStream(fis).split("/");
                progress = Integer.valueOf(previewPhotoHolder.content[15]);
                previewPhotoHolder.mergeType = Integer.valueOf(previewPhotoHolder.content[16]);
                previewPhotoHolder.left = Integer.valueOf(previewPhotoHolder.content[19]);
                previewPhotoHolder.top = Integer.valueOf(previewPhotoHolder.content[20]);
                previewPhotoHolder.nowScreen = Integer.valueOf(previewPhotoHolder.content[12]);
                previewPhotoHolder.scale = Float.valueOf(previewPhotoHolder.content[27]);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The composite picture controls the whole overlay UI. Without it, both overlay views and
        // the transparency bar stay hidden whatever the record says.
        File c2pFile = new File(FileUtil.MYSAVE_FILE_PATH_FUSION + uris[uris.length - 1]);
        if (c2pFile.exists()) {
            TaHelper.getInstance().loadImage(c2pFile.getAbsolutePath(), previewPhotoHolder.ivC2PSmall);
            TaHelper.getInstance().loadImage(c2pFile.getAbsolutePath(), previewPhotoHolder.ivC2PBig);

            // The stored progress maps directly to alpha and label. For example, 50 gives alpha
            // 0.5 and the text "50%".
            previewPhotoHolder.sbTrans.setEnabled(true);
            previewPhotoHolder.sbTrans.setProgress(progress);
            previewPhotoHolder.ivC2PBig.setAlpha((float) progress / 100f);
            previewPhotoHolder.tvTrans.setText(progress + "%");

            // Stops ancestors from intercepting while the bar is dragged, so a horizontal drag
            // moves the thumb instead of scrolling the list. Returning false leaves the SeekBar to
            // handle the event itself.
            previewPhotoHolder.sbTrans.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });
            // Live changes update only the big overlay's alpha and the label. The value reaches
            // the record only when save copies getProgress into field 15.
            previewPhotoHolder.sbTrans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    previewPhotoHolder.ivC2PBig.setAlpha((float) i / 100f);
                    previewPhotoHolder.tvTrans.setText(i + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Handles touches on the big overlay's container. With move mode on, one finger drags
            // ivC2PBig and a second finger hands events to the pinch detector. With move mode off,
            // every event returns false.
            previewPhotoHolder.flC2PBig.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // Built on the first touch after a reset, using the scale stored in the holder
                    // that receives that touch.
                    if (mScaleGestureDetectorF == null) {
                        myScaleGestureListenerF = new MyScaleGestureListener2(previewPhotoHolder.ivC2PBig, new MyScaleGestureListener2.ReturnScaleListener() {
                            @Override
                            public void onScaleChange(float preTotalScale) {

                            }
                        });
                        myScaleGestureListenerF.initPerScale(previewPhotoHolder.scale);
                        mScaleGestureDetectorF = new ScaleGestureDetector(activity, myScaleGestureListenerF);
                    }
                    // canMove is switched by the ivCanMove button. While it is false, the overlay
                    // can be neither dragged nor pinched.
                    if (previewPhotoHolder.canMove) {
                        if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN)//第一个手指按下
                            previewPhotoHolder.touchMode = 1;
                        else if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_POINTER_DOWN) {//第二个手指按下
                            previewPhotoHolder.touchMode = 2;
                        }
                        // touchMode stays 2 after a second finger goes down until the next
                        // first-finger ACTION_DOWN sets it back to 1, so the rest of a pinch keeps
                        // going to the detector.
                        if (previewPhotoHolder.touchMode == 1) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            if (previewPhotoHolder.canMove) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN://设置第一次点下的点
                                        previewPhotoHolder.lastX = x;
                                        previewPhotoHolder.lastY = y;

                                        // Bounds are captured once at ACTION_DOWN, so each move
                                        // applies the total offset from the down point and does
                                        // not add up increments.
                                        previewPhotoHolder.getLeft = previewPhotoHolder.ivC2PBig.getLeft();
                                        previewPhotoHolder.getTop = previewPhotoHolder.ivC2PBig.getTop();
                                        previewPhotoHolder.getRight = previewPhotoHolder.ivC2PBig.getRight();
                                        previewPhotoHolder.getBottom = previewPhotoHolder.ivC2PBig.getBottom();
                                        return true;
                                    case MotionEvent.ACTION_UP://移动完毕后削除认为是点击事件
                                        return false;
                                    case MotionEvent.ACTION_MOVE://移动过程中,计算位移
                                        // Worked example: down at x=100 with left=20, then a move
                                        // to x=130, gives dx=30 and a new left of 50. Width and
                                        // height are kept because right and bottom shift by the
                                        // same amount.
                                        int dx = x - previewPhotoHolder.lastX;
                                        int dy = y - previewPhotoHolder.lastY;
                                        previewPhotoHolder.ivC2PBig.layout(previewPhotoHolder.getLeft +  dx, previewPhotoHolder.getTop + dy, previewPhotoHolder.getRight + dx, previewPhotoHolder.getBottom + dy);
                                        return true;
                                    default:
                                        break;
                                }
                            }
                            return false;
                        } else {
                            // Pinch events go to the shared detector, whose result becomes the
                            // touch listener's return value.
                            if (mScaleGestureDetectorF != null) {
                                return mScaleGestureDetectorF.onTouchEvent(event);
                            }
                            return false;
                        }
                    }
                    return false;
                }
            });
            // nowScreen comes from field 12. The value 2 puts the inset at bottom-left, 3 at
            // top-left and 4 at top-right, and any other value, including the default 0, at
            // bottom-right.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewPhotoHolder.ivC2PSmall.getLayoutParams();
            if (previewPhotoHolder.nowScreen == 2) {
                layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            } else if (previewPhotoHolder.nowScreen == 3) {
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            } else if (previewPhotoHolder.nowScreen == 4) {
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            } else {
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            }
            previewPhotoHolder.ivC2PSmall.setLayoutParams(layoutParams);
            // mergeType from field 16 picks the mode: 1 shows the big overlay with its
            // transparency bar, 2 shows only the small inset, and anything else shows neither.
            if (previewPhotoHolder.mergeType == 1) {
                previewPhotoHolder.ivC2PBig.setVisibility(View.VISIBLE);
                previewPhotoHolder.llTrans.setVisibility(View.VISIBLE);
                previewPhotoHolder.ivC2PSmall.setVisibility(View.GONE);
            } else if (previewPhotoHolder.mergeType == 2) {
                previewPhotoHolder.ivC2PBig.setVisibility(View.GONE);
                previewPhotoHolder.llTrans.setVisibility(View.GONE);
                previewPhotoHolder.ivC2PSmall.setVisibility(View.VISIBLE);
            } else {
                previewPhotoHolder.ivC2PBig.setVisibility(View.GONE);
                previewPhotoHolder.llTrans.setVisibility(View.GONE);
                previewPhotoHolder.ivC2PSmall.setVisibility(View.GONE);
            }
        } else {
            // No composite file, so any overlay left visible by this recycled holder's previous
            // photo is hidden.
            previewPhotoHolder.ivC2PBig.setVisibility(View.GONE);
            previewPhotoHolder.llTrans.setVisibility(View.GONE);
            previewPhotoHolder.ivC2PSmall.setVisibility(View.GONE);
        }
        // Toggles the small inset. Showing it hides the big overlay and its bar and sets mergeType
        // to 2, and hiding it sets 0. The change is written to the record only on save. A toast
        // appears when the composite is missing.
        previewPhotoHolder.ivSmallBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (c2pFile != null) {
                    if (c2pFile.exists()) {
                        if (previewPhotoHolder.ivC2PSmall.getVisibility() == View.GONE) {
                            previewPhotoHolder.ivC2PSmall.setVisibility(View.VISIBLE);
                            previewPhotoHolder.ivC2PBig.setVisibility(View.GONE);
                            previewPhotoHolder.llTrans.setVisibility(View.GONE);

                            previewPhotoHolder.mergeType = 2;
                        } else {
                            previewPhotoHolder.ivC2PSmall.setVisibility(View.GONE);

                            previewPhotoHolder.mergeType = 0;
                        }
                    } else {
                        Toast.makeText(activity, R.string.aty_text1_mypreview, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, R.string.aty_text1_mypreview, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Toggles the big overlay and its transparency bar. Showing it hides the inset and sets
        // mergeType to 1, and hiding it sets 0. A toast appears when the composite is missing.
        previewPhotoHolder.ivBigBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (c2pFile != null) {
                    if (c2pFile.exists()) {
                        if (previewPhotoHolder.ivC2PBig.getVisibility() == View.GONE) {
                            previewPhotoHolder.ivC2PBig.setVisibility(View.VISIBLE);
                            previewPhotoHolder.llTrans.setVisibility(View.VISIBLE);
                            previewPhotoHolder.ivC2PSmall.setVisibility(View.GONE);
                            // The view was GONE, so it has no size yet. The 300 ms delay lets a
                            // layout pass give getWidth and getHeight real values before the
                            // stored left, top and scale are applied.
                            previewPhotoHolder.ivC2PBig.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    previewPhotoHolder.ivC2PBig.layout(previewPhotoHolder.left, previewPhotoHolder.top,
                                            previewPhotoHolder.left + previewPhotoHolder.ivC2PBig.getWidth(), previewPhotoHolder.top + previewPhotoHolder.ivC2PBig.getHeight());
                                    previewPhotoHolder.ivC2PBig.setScaleX(previewPhotoHolder.scale);
                                    previewPhotoHolder.ivC2PBig.setScaleY(previewPhotoHolder.scale);
                                }
                            }, 300);

                            previewPhotoHolder.mergeType = 1;
                        } else {
                            previewPhotoHolder.ivC2PBig.setVisibility(View.GONE);
                            previewPhotoHolder.llTrans.setVisibility(View.GONE);

                            previewPhotoHolder.mergeType = 0;
                        }
                    } else {
                        Toast.makeText(activity, R.string.aty_text1_mypreview, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, R.string.aty_text1_mypreview, Toast.LENGTH_SHORT).show();
                }
            }
        });
        previewPhotoHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor with the photo's file name and forwards the requestCode extra
                // of the current activity's intent, or 0 if it is absent.
                Intent intent = new Intent(activity, EditPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", uris[uris.length - 1]);
                bundle.putInt("requestCode", activity.getIntent().getIntExtra("requestCode", 0));
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // The preview activity finishes after the editor starts.
                activity.finish();
            }
        });
        previewPhotoHolder.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Updated fields go back into the parsed record: 15 progress, 16 mergeType,
                    // 19/20 position. Fields 0 to 25 are written back in order, 26 is copied if
                    // present, otherwise empty, and 27 is the current scale. A photo without a
                    // settings file has no record to update, but its composite is still saved.
                    boolean hasRecord = previewPhotoHolder.content.length > 25;
                    if (hasRecord) {
                        previewPhotoHolder.content[15] = previewPhotoHolder.sbTrans.getProgress() + "";
                        previewPhotoHolder.content[16] = previewPhotoHolder.mergeType + "";
                        previewPhotoHolder.content[19] = previewPhotoHolder.ivC2PBig.getLeft() + "";
                        previewPhotoHolder.content[20] = previewPhotoHolder.ivC2PBig.getTop() + "";
                    }
                    // Kept in the holder even when there is no record, so a later reattach or
                    // big-overlay toggle places the overlay where it was when saved.
                    previewPhotoHolder.left = previewPhotoHolder.ivC2PBig.getLeft();
                    previewPhotoHolder.top = previewPhotoHolder.ivC2PBig.getTop();
                    String d = "";
                    float scale = 1;
                    // Field 26 is read last inside this try. If the record has only 26 fields, the
                    // index error leaves d empty while scale has already been read from the view.
                    try {
                        scale = previewPhotoHolder.ivC2PBig.getScaleX();
                        previewPhotoHolder.scale = previewPhotoHolder.ivC2PBig.getScaleX();
                        d = previewPhotoHolder.content[26];
                    } catch (Exception e) {
                    }
                    // opened only for a whole record, so a photo without one keeps none
                    if (hasRecord) {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            fileOutputStream.write((previewPhotoHolder.content[0] + "/" + previewPhotoHolder.content[1] + "/" + previewPhotoHolder.content[2] + "/" + previewPhotoHolder.content[3] + "/" +
                                    previewPhotoHolder.content[4] + "/" + previewPhotoHolder.content[5] + "/" + previewPhotoHolder.content[6] + "/" + previewPhotoHolder.content[7] + "/" +
                                    previewPhotoHolder.content[8] + "/" + previewPhotoHolder.content[9] + "/" + previewPhotoHolder.content[10] + "/" + previewPhotoHolder.content[11] + "/" +
                                    previewPhotoHolder.content[12] + "/" + previewPhotoHolder.content[13] + "/" + previewPhotoHolder.content[14] + "/" + previewPhotoHolder.content[15] + "/" +
                                    previewPhotoHolder.content[16] + "/" + previewPhotoHolder.content[17] + "/" + previewPhotoHolder.content[18] + "/" + previewPhotoHolder.content[19] + "/" +
                                    previewPhotoHolder.content[20] + "/" + previewPhotoHolder.content[21] + "/" + previewPhotoHolder.content[22] + "/" + previewPhotoHolder.content[23] + "/" +
                                    previewPhotoHolder.content[24] + "/" + previewPhotoHolder.content[25] + "/" + d + "/" +
                                    scale).getBytes("UTF-8"));
                        } finally {
                            fileOutputStream.close();
                        }
                    }
                    // Renders flMain, the whole item with photo and any visible overlay, into a
                    // bitmap and saves it as JPEG in the save folder under the photo's file name.
                    // It replaces an earlier save with the same name.
                    FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH);
                    String path = FileUtil.MYSAVE_FILE_PATH + uris[uris.length - 1];
                    File jpegFile = new File(path);
                    BitmapUtil.saveBitmapAsJPEG(MyUtils.convertViewToBitmap(previewPhotoHolder.flMain), jpegFile);

                    // The confirmation toast is centered on screen. Any exception in the steps
                    // above skips it and is only printed.
                    @SuppressLint("ShowToast") Toast toast = Toast.makeText(activity, activity.getString(R.string.app_main_text2), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Toggles move mode. The background indicator shows while move mode is on. For example,
        // pressing with canMove false shows ivCanMoveBG and then sets canMove to true.
        previewPhotoHolder.ivCanMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (previewPhotoHolder.canMove) {
                    previewPhotoHolder.ivCanMoveBG.setVisibility(View.INVISIBLE);
                } else {
                    previewPhotoHolder.ivCanMoveBG.setVisibility(View.VISIBLE);
                }
                previewPhotoHolder.canMove = !previewPhotoHolder.canMove;
            }
        });
    }

    /**
     * Holds the views of one item and that photo's overlay state. onBindViewHolder resets this
     * state and then loads it again, and the click and touch listeners change it.
     */
    static class PreviewPhotoHolder extends RecyclerView.ViewHolder {
        private FrameLayout flMain;
        private PhotoView ptView;
        private ImageView ivC2PSmall;
        private FrameLayout flC2PBig;
        private ImageView ivC2PBig;
        /**
         * Saved position of the big overlay, from fields 19 and 20, that onViewAttachedToWindow
         * and the big toggle apply through layout.
         */
        int left = 0;
        int top = 0;
        /**
         * Overlay scale from field 27. Save updates it from getScaleX, and it is applied to both
         * axes.
         */
        float scale = 1;
        /**
         * Raw "/"-split settings record. Save rewrites it only when it has at least 26 fields.
         */
        String[] content = new String[0];
        int mergeType = 0;
        private LinearLayout llTrans;
        private TextView tvTrans;
        private SeekBar sbTrans;
        private ImageView ivSmallBut;
        private ImageView ivBigBut;
        private ImageView ivEdit;
        private ImageView ivSave;
        private ImageView ivCanMove;
        private ImageView ivCanMoveBG;
        /**
         * Overlay bounds captured at the first finger's ACTION_DOWN as the base for drag offsets.
         */
        private int getLeft;
        private int getTop;
        private int getRight;
        private int getBottom;
        private boolean canMove = false;
        /**
         * 1 means a single-finger drag and 2 means a pinch once a second pointer is down.
         */
        private int touchMode = 1;
        int lastX;
        int lastY;
        /**
         * Corner code from field 12 that positions the small inset.
         */
        int nowScreen;

        public PreviewPhotoHolder(@NonNull View itemView) {
            super(itemView);
            flMain = itemView.findViewById(R.id.main);
            ptView = itemView.findViewById(R.id.ptView);
            ivC2PSmall = itemView.findViewById(R.id.iv_c2p_samll_preview_photo_item);
            flC2PBig = itemView.findViewById(R.id.fl_c2p_big_preview_photo_item);
            ivC2PBig = itemView.findViewById(R.id.iv_c2p_big_preview_photo_item);
            llTrans = itemView.findViewById(R.id.ll_trans_preview_photo_item);
            tvTrans = itemView.findViewById(R.id.tv_trans_preview_photo_item);
            sbTrans = itemView.findViewById(R.id.sb_trans_preview_photo_item);
            ivSmallBut = itemView.findViewById(R.id.iv_c2p_samll_icon_preview_photo_item);
            ivBigBut = itemView.findViewById(R.id.iv_c2p_big_icon_preview_photo_item);
            ivEdit = itemView.findViewById(R.id.iv_edit_preview_photo_item);
            ivSave = itemView.findViewById(R.id.iv_save_preview_photo_item);
            ivCanMove = itemView.findViewById(R.id.iv_can_move_preview_photo_item);
            ivCanMoveBG = itemView.findViewById(R.id.iv_can_move_bg_preview_photo_item);
        }
    }

    /**
     * After attaching, waits 600 ms so the item has been laid out, then applies the stored
     * position and scale to the big overlay and resets the PhotoView zoom to 1.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        PreviewPhotoHolder previewPhotoHolder = (PreviewPhotoHolder) holder;
        previewPhotoHolder.ivC2PBig.postDelayed(new Runnable() {
            @Override
            public void run() {
                previewPhotoHolder.ivC2PBig.layout(previewPhotoHolder.left, previewPhotoHolder.top, previewPhotoHolder.left + previewPhotoHolder.ivC2PBig.getWidth(),
                        previewPhotoHolder.top + previewPhotoHolder.ivC2PBig.getHeight());
                previewPhotoHolder.ivC2PBig.setScaleX(previewPhotoHolder.scale);
                previewPhotoHolder.ivC2PBig.setScaleY(previewPhotoHolder.scale);
                previewPhotoHolder.ptView.setScale(1);
                // Clearing the shared detector makes the next touch build a new one from the scale
                // of the holder touched, not one left over from another page.
                mScaleGestureDetectorF = null;
            }
        }, 600);
    }
}
