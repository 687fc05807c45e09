/*
 * Shows the album items passed in the arguments as a horizontal pager and acts on whichever item
 * is current. The current index lives in position: it starts from the "pos" argument, follows
 * TaPagerHelper page changes through onPageChanged, and is adjusted after deletes. Share, delete
 * and file info all read mData at that index. The file-info button fills a popup with the name,
 * capture time and resolution. When side files named after the media file exist, the popup also
 * shows the mode, the emissivity and temperatures computed from a saved temperature buffer. Both
 * the back button and deleting the only item leave the same way, reopening AlbumActivity unless
 * requestCode is 1.
 */
package com.mitezo.uti721.uti260.view.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.page.media.AlbumActivity;
import com.mitezo.uti721.uti260.utils.BodyTempTrans;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.view.MyHeader2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AlbumPreviewFragment extends Fragment implements TaPagerHelper.PageHelperListener {

    private MyHeader2 myHeader;
    private RecyclerView rcList;
    private PreviewAdappter mAdappter;
    /**
     * The fragment's own copy of the "data" argument, handed to the adapter; deletions remove from
     * this list and report the change with notifyItemRemoved.
     */
    protected List<AlbumBean> mData = new ArrayList<>();
    /**
     * Index of the item that the header actions work on; onPageChanged and the delete handler keep
     * it within 0..mData.size()-1.
     */
    protected int position;
    private TaPagerHelper taPagerHelper = new TaPagerHelper();

    //文件信息弹出框
    private PopupWindow fileInfoPW;
    private LinearLayout llAllFI;
    private LinearLayout llMianFI;
    private TextView tvOKFI;
    private TextView tvNameFI;
    private TextView tvDateFI;
    private TextView tvTimeFI;
    private TextView tvResolutionFI;
    private LinearLayout llMaxTempFI;
    private TextView tvMaxTempFI;
    private LinearLayout llMinTempFI;
    private TextView tvMinTempFI;
    private LinearLayout llCenterTempFI;
    private TextView tvCenterTempFI;
    private LinearLayout llModeFI;
    private TextView tvModeFI;
    private LinearLayout llEmsFI;
    private TextView tvEmsFI;

    private BodyTempTrans bodyTempTrans; //计算测温参数


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_album_preview_260, container, false);
        // getArguments() must carry a "data" list and a "pos" index; a missing list makes addAll
        // throw a NullPointerException.
        ArrayList<AlbumBean> inBundle = getArguments().getParcelableArrayList("data");
        mData.addAll(inBundle);
        position = getArguments().getInt("pos");
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myHeader = view.findViewById(R.id.mh_header_my_preview_aty);
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A requestCode of 1 only finishes the activity. Any other value, including a
                // missing one read as 0, first reopens AlbumActivity and hands back the "firstFrt"
                // argument.
                int recordCode = getArguments().getInt("requestCode");
                if (recordCode != 1) {
                    Intent intent = new Intent(getActivity(), AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("firstFrt", getArguments().getInt("firstFrt"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                getActivity().finish();
            }
        });
        myHeader.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDelete();
            }
        });
        //分享
        myHeader.setRightSecondVisibility(View.VISIBLE);
        myHeader.setRightSecondOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaShareManager.getInstance().openShare(getContext(), mData.get(position).path);
            }
        });
        bodyTempTrans = new BodyTempTrans();
        //文件信息
        myHeader.setRightThirdVisibility(View.VISIBLE);
        myHeader.setRightThridOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The temperature, mode and emissivity rows apply only to images; for other files,
                // which are read as videos below, they are hidden.
                if (FileUtils.isImageFile(mData.get(position).path)) {
                    llMaxTempFI.setVisibility(View.VISIBLE);
                    llMinTempFI.setVisibility(View.VISIBLE);
                    llCenterTempFI.setVisibility(View.VISIBLE);
                    llModeFI.setVisibility(View.VISIBLE);
                    llEmsFI.setVisibility(View.VISIBLE);
                } else {
                    llMaxTempFI.setVisibility(View.GONE);
                    llMinTempFI.setVisibility(View.GONE);
                    llCenterTempFI.setVisibility(View.GONE);
                    llModeFI.setVisibility(View.GONE);
                    llEmsFI.setVisibility(View.GONE);
                }
                // The popup is shown first and its text views are filled after. initFileInfoPW
                // must already have run, and onViewCreated calls it before returning.
                fileInfoPW.showAsDropDown(myHeader);
                File file = new File(mData.get(position).path);
                tvNameFI.setText(" " + file.getName());
                // Characters 3 to 16 of the file name are parsed as a yyyyMMddHHmmss timestamp, so
                // the name must be at least 17 characters long; the same parsed value feeds both
                // the date and the time rows.
                tvDateFI.setText(" " + MyUtils.getDateToString(MyUtils.getStringToDate(file.getName().substring(3, 17), "yyyyMMddHHmmss"), "yyyy/MM/dd"));
                tvTimeFI.setText(" " + MyUtils.getDateToString(MyUtils.getStringToDate(file.getName().substring(3, 17), "yyyyMMddHHmmss"), "HH:mm:ss"));
                // Resolution comes from the decoded image or, for any other file, from the default
                // frame of MediaMetadataRetriever; the text is left untouched when no bitmap is
                // obtained.
                Bitmap bitmap = null;
                if (FileUtils.isImageFile(file.getName())) {
                    bitmap = BitmapFactory.decodeFile(mData.get(position).path);
                } else {
                    // release() runs in finally, so the retriever is freed even when setDataSource
                    // or getFrameAtTime throws.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(mData.get(position).path);
                        bitmap = retriever.getFrameAtTime();
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                if (bitmap != null) {
                    tvResolutionFI.setText(" " + bitmap.getWidth() + "x" + bitmap.getHeight());
                }
                //读取该文件的设置文件
                File fileS = new File(FileUtil.MYSAVE_FILE_PATH_SETTING + file.getName() + ".txt");
                // The settings side file holds one slash-separated line. Index 0 is LenSet, 1 is
                // the Fahrenheit flag, 9 is RefTemper, 10 is Distance_Sor, 11 is Map_OnOff, 13 is
                // Emission, 14 is Map_Dist and 18 is an optional Open_Temp. A missing index or a
                // bad number throws into the outer catch, so the rows not yet set keep their
                // earlier text.
                if (fileS.exists()) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(fileS);
                        String s = readStringFromInputStream(fis);
                        String[] split = s.split("/");
                        boolean LenSet = Boolean.valueOf(split[0]);
                        if (!LenSet) {
                            tvModeFI.setText(" " + getResources().getString(R.string.app_setting_text3));
                        } else {
                            tvModeFI.setText(" " + getResources().getString(R.string.app_setting_text8));
                        }
                        boolean Temp_Unit_Fah = Boolean.valueOf(split[1]);
                        float Emission = Float.valueOf(split[13]);
                        // Two decimal places, e.g. 0.95 shows as 0.95 and 1 shows as 1.00.
                        tvEmsFI.setText(" " + new DecimalFormat("0.00").format(Emission));

                        float RefTemper = Float.valueOf(split[9]);
                        int Distance_Sor = Integer.valueOf(split[10]);
                        boolean Map_OnOff = Boolean.valueOf(split[11]);
                        long Map_Dist = Long.valueOf(split[14]);
                        // Open_Temp stays 0 when index 18 is absent or not an integer, so shorter
                        // settings lines still load.
                        int Open_Temp = 0;
                        try {
                            Open_Temp = Integer.valueOf(split[18]);
                        } catch (Exception e) {
                        }

                        //读取该文件的测温文件计算后显示
                        File fileT = new File(FileUtil.MYSAVE_FILE_PATH_TEMP + file.getName() + ".txt");
                        if (fileT.exists()) {
                            FileInputStream fis2 = null;
                            try {
                                fis2 = new FileInputStream(fileT);
                                byte[] tempData = readBytesFromInputStream(fis2);
                                // The temperature buffer is read as a 192 by 256 grid. The
                                // rectangle from 0,0 to 191,255 spans the whole grid for the
                                // extremes, and point 96,128 is its middle.
                                LibIRTemp p = new LibIRTemp(192, 256);
                                p.setTempData(tempData);
                                LibIRTemp.TemperatureSampleResult sample = p.getTemperatureOfRect(new Rect(0, 0, 191, 255));
                                // Each raw sample goes through bodyTempTrans.transform with the
                                // saved settings. Conversion to Fahrenheit happens only
                                // afterwards, through c2f, so the transformed value is treated as
                                // Celsius: 36.5 becomes 97.7.
                                float maxT = bodyTempTrans.transform(sample.maxTemperature, Distance_Sor, LenSet, RefTemper, Emission, Map_Dist, null, null, Open_Temp, Map_OnOff);
                                float minT = bodyTempTrans.transform(sample.minTemperature, Distance_Sor, LenSet, RefTemper, Emission, Map_Dist, null, null, Open_Temp, Map_OnOff);
                                String e = "℃";
                                if (Temp_Unit_Fah) {
                                    e = "℉";
                                    maxT = MathUtil.c2f(maxT);
                                    minT = MathUtil.c2f(minT);
                                }
                                // One decimal place is requested; LenSet, the unit flag and
                                // Open_Temp are also passed, so the final text depends on
                                // getFloatNOL.
                                String maxSValue = MathUtil.getFloatNOL(maxT, 1, LenSet, Temp_Unit_Fah, Open_Temp) + e;
                                String minSValue = MathUtil.getFloatNOL(minT, 1, LenSet, Temp_Unit_Fah, Open_Temp) + e;
                                tvMaxTempFI.setText(" " + maxSValue);
                                tvMinTempFI.setText(" " + minSValue);
                                // When LenSet is true the centre row is hidden, overriding the
                                // earlier VISIBLE. Otherwise the centre value is the
                                // maxTemperature of the single-point sample.
                                if (LenSet) {
                                    llCenterTempFI.setVisibility(View.GONE);
                                } else {
                                    llCenterTempFI.setVisibility(View.VISIBLE);
                                    sample = p.getTemperatureOfPoint(new Point(96, 128));
                                    float t = bodyTempTrans.transform(sample.maxTemperature, Distance_Sor, LenSet, RefTemper, Emission, Map_Dist, null, null, Open_Temp, Map_OnOff);
                                    if (Temp_Unit_Fah) {
                                        t = MathUtil.c2f(t);
                                    }
                                    String cValue = MathUtil.getFloatNOL(t, 1, LenSet, Temp_Unit_Fah, Open_Temp) + e;
                                    tvCenterTempFI.setText(" " + cValue);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            } finally {
                                try {
                                    // fis2 stays null if opening the file failed, so it is closed
                                    // only when it was opened.
                                    if (fis2 != null) {
                                        fis2.close();
                                    }
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                            }
                        } else {
                            // Without a temperature file the temperature rows are blanked, so no
                            // values from a previously viewed item remain.
                            tvMaxTempFI.setText("");
                            tvMinTempFI.setText("");
                            llCenterTempFI.setVisibility(View.GONE);
                            tvCenterTempFI.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                } else {
                    // With no settings file, mode and emissivity are blanked; the temperature rows
                    // are not touched here.
                    tvModeFI.setText("");
                    tvEmsFI.setText("");
                }
            }
        });
        rcList = view.findViewById(R.id.rcList);
        mAdappter = new PreviewAdappter(mData);
        // A horizontal list paged by TaPagerHelper. scrollToPosition opens it at the "pos" item,
        // and the helper's callbacks update position through onPageChanged.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcList.setLayoutManager(linearLayoutManager);
        rcList.setAdapter(mAdappter);
        rcList.scrollToPosition(position);
        taPagerHelper.setListener(this);
        taPagerHelper.attachToRecyclerView(rcList);
        // Builds the popup once; the file-info listener fills its views each time it is shown.
        initFileInfoPW();
    }

    /**
     * Reads the stream to its end in 1 KB chunks. An IOException stops the reading and returns the
     * bytes gathered so far, possibly none. The caller closes the stream.
     */
    private byte[] readBytesFromInputStream(FileInputStream fis) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len;
        byte[] buff = new byte[1024];
        try {
            while ((len = fis.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * Same loop as readBytesFromInputStream; ByteArrayOutputStream.toString() decodes the bytes
     * with the platform default charset.
     */
    private String readStringFromInputStream(FileInputStream fis) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len;
        byte[] buff = new byte[1024];
        try {
            while ((len = fis.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toString();
    }

    private void initFileInfoPW() {
        View fileInfoPWView = LayoutInflater.from(getActivity()).inflate(R.layout.popuwindow_right_file_info_260, null, false);
        // A full-screen, focusable popup with a fully transparent background; llAllFI covers it
        // and dismisses it on a tap.
        fileInfoPW = new PopupWindow(fileInfoPWView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置允许在外点击消失
        fileInfoPW.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        fileInfoPW.setBackgroundDrawable(cd);
        fileInfoPW.setTouchable(true);

        llAllFI = fileInfoPWView.findViewById(R.id.ll_all_right_file_info_pw);
        llAllFI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileInfoPW.dismiss();
            }
        });
        llMianFI = fileInfoPWView.findViewById(R.id.ll_main_right_file_info_pw);
        // The empty listener makes the inner panel clickable, so taps on it are consumed and never
        // reach llAllFI's dismiss.
        llMianFI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvOKFI = fileInfoPWView.findViewById(R.id.tv_ok_right_file_info_pw);
        tvOKFI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileInfoPW.dismiss();
            }
        });
        tvNameFI = fileInfoPWView.findViewById(R.id.tv_name_right_file_info_pw);
        tvDateFI = fileInfoPWView.findViewById(R.id.tv_date_right_file_info_pw);
        tvTimeFI = fileInfoPWView.findViewById(R.id.tv_time_right_file_info_pw);
        tvResolutionFI = fileInfoPWView.findViewById(R.id.tv_resolution_right_file_info_pw);
        llMaxTempFI = fileInfoPWView.findViewById(R.id.ll_max_temp_right_file_info_pw);
        tvMaxTempFI = fileInfoPWView.findViewById(R.id.tv_max_temp_right_file_info_pw);
        llMinTempFI = fileInfoPWView.findViewById(R.id.ll_min_temp_right_file_info_pw);
        tvMinTempFI = fileInfoPWView.findViewById(R.id.tv_min_temp_right_file_info_pw);
        llCenterTempFI = fileInfoPWView.findViewById(R.id.ll_center_temp_right_file_info_pw);
        tvCenterTempFI = fileInfoPWView.findViewById(R.id.tv_center_temp_right_file_info_pw);
        llModeFI = fileInfoPWView.findViewById(R.id.ll_mode_right_file_info_pw);
        tvModeFI = fileInfoPWView.findViewById(R.id.tv_mode_right_file_info_pw);
        llEmsFI = fileInfoPWView.findViewById(R.id.ll_ems_right_file_info_pw);
        tvEmsFI = fileInfoPWView.findViewById(R.id.tv_ems_right_file_info_pw);
    }


    /**
     * Asks for confirmation, then reports the current item to TaHelper's adapterListener, when one
     * is set, before changing the local list.
     */
    private void showConfirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.aty_delete_mypreview));
        builder.setPositiveButton(getResources().getString(R.string.aty_confirm_mypreview), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TaHelper.getInstance().adapterListener != null) {
                    TaHelper.getInstance().adapterListener.onAlubumDelete(mData.get(position));
                }
                // With more than one item, the current one is removed in place. If it was the last
                // item, position moves back one: size 3 at position 2 leaves size 2 and position
                // 1. Removing the only item instead leaves the screen the way the back button
                // does.
                if (mData.size() > 1) {
                    mData.remove(position);
                    mAdappter.notifyItemRemoved(position);
                    if (position == mData.size()) {
                        position--;
                    }
                } else {
                    int recordCode = getArguments().getInt("requestCode");
                    if (recordCode != 1) {
                        Intent intent = new Intent(getActivity(), AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("firstFrt", getArguments().getInt("firstFrt"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    getActivity().finish();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.aty_cancel_mypreview), null);
        final AlertDialog dlg = builder.create();
        dlg.show();
        // Sizing runs after show(). The dialog is set to 95% of the display width and centred, so
        // 1080 px gives 1026.
        Window dialogWindow = dlg.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
        p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onPageChanged(int currentItem) {
        // Clamps to the last index, so page 5 with 3 items gives 2; lower values pass through
        // unchanged.
        position = currentItem >= mData.size() ? mData.size() - 1 : currentItem;
    }
}
