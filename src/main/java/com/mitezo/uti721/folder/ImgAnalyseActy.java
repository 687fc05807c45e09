/*
 * Opens a saved thermal photo for editing, lets the user place point, line, rectangle and oval
 * measurement shapes, draw freehand, switch color palettes or view a rotated preview, and writes
 * the result back to the same file. onCreate reads the file and the view state passed by the
 * caller, then builds the title bar, bottom bar, hot bar and data panel. showImg sizes every image
 * layer to the screen width and sets ration_X and ration_Y, the screen-pixels-per-image-pixel
 * factors that all later coordinate conversions use. Each shape placement or move sends an
 * ACTION_count message; MyHandler computes that shape's temperatures on a thread pool and posts
 * the results back to DataPanel and DragView. isModified decides what the title buttons do, and
 * doSave_Asyn runs saveData off the main thread, which rewrites the picture and appends the
 * serialized Bmp_ExtInf after it.
 */
package com.mitezo.uti721.folder;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.serenegiant.usb.common.ColorUtil;
import com.serenegiant.usb.common.FileUtil;
import com.mitezo.uti721.BaseActivity;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.BmpInfo;
import com.mitezo.uti721.beans.Bmp_ExtInf;
import com.mitezo.uti721.beans.DataObj;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.beans.MenuBean;
import com.mitezo.uti721.beans.PixObj;
import com.mitezo.uti721.common.BitmapUtil;
import com.mitezo.uti721.common.ColorBoard_rgba;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.common.ExtStorageUtil;
import com.mitezo.uti721.common.GlideCacheUtil;
import com.mitezo.uti721.common.LayoutUtil;
import com.mitezo.uti721.common.MathUtil;
import com.mitezo.uti721.common.ToastUtil;
import com.mitezo.uti721.common.UnitUtil;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;
import com.mitezo.uti721.home.AnalyseToolBar;
import com.mitezo.uti721.home.ColorStyleItem;
import com.mitezo.uti721.home.ColorStylePanel;
import com.mitezo.uti721.home.DataPanel;
import com.mitezo.uti721.home.HotBar;
import com.mitezo.uti721.home.PointView;
import com.mitezo.uti721.widgets.ComClickListener;
import com.mitezo.uti721.widgets.ComTabItem;
import com.mitezo.uti721.widgets.ComTitleBar;
import com.mitezo.uti721.widgets.DragView;
import com.mitezo.uti721.widgets.FocusView;
import com.mitezo.uti721.widgets.MoveLayout;
import com.mitezo.uti721.widgets.TouchDrawView;
import com.mitezo.uti721.widgets.touch.ComTouchListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImgAnalyseActy extends BaseActivity
{
	/** 当前的图片快照 */
	private Bitmap bitmap_IR;

	private ImageView img_infrared;//最底层的图片
	private ImageView img_vis;//渐变透明度的可见光图片

	/**
	 * Vertical color bar on the left of the drag layer; it shows the current palette and the
	 * max/min temperature text.
	 */
	private HotBar mHotBar;
	private ColorStylePanel mColorStylePanel;
	/**
	 * Markers for the hottest, coldest and center spots; each is detached and re-added whenever
	 * updateTempView runs.
	 */
	private PointView mPointView_Max;
	private PointView mPointView_Min;
	private PointView mPointView_Center;
	/**
	 * Alarm markers are created by updateTempView but only ever passed addView=false there, so
	 * they stay detached.
	 */
	private PointView mPointView_Alarm_Height;
	private PointView mPointView_Alarm_Low;

	/** X偏移部分的量化参数 */
	private double ration_X = 1;
	/**
	 * Vertical scale set in showImg as displayed height over image height; because that height
	 * keeps the image's aspect ratio it equals ration_X up to float rounding (256 px across on a
	 * 1080 px screen gives 4.21875 for both).
	 */
	private double ration_Y = 1;

	/**
	 * Bottom-bar tab listeners; initBottomBarListioner must build them before setCheckListioner
	 * receives them, or the bar would get nulls.
	 */
	private ComTabItem.CheckListioner mCheck_Route;
	private ComTabItem.CheckListioner mCheck_Tab2;
	private ComTabItem.CheckListioner mCheck_Analy;

	private ComTabItem.CheckListioner mCheck_ColorBoard;
	private ComTabItem.CheckListioner mCheck_Tuya;

	/**
	 * Analysis tool bar listeners, built by initAnalyseToolBarListioner before the tool bar is
	 * given them.
	 */
	private ComTabItem.CheckListioner mToolCheck_line;
	private ComTabItem.CheckListioner mToolCheck_rect;
	private ComTabItem.CheckListioner mToolCheck_oval;
	private ComTabItem.CheckListioner mToolCheck_point;
	private ComTabItem.CheckListioner mToolCheck_delete;
	private ComTabItem.CheckListioner mToolCheck_6;

	private int screenValue_M;

	/**
	 * Each bar and panel below is created once and then only detached and re-attached by its init
	 * method.
	 */
	private BottomBar_Img_Analyse mBottomBar;
	private AnalyseToolBar mAnalyseToolBar;
	private DragView mDragView;
	private DataPanel mDataPanel;
	/** 涂色的视图 */
	private TouchDrawView mTouchDrawView;
	/** 涂鸦功能的 调色板 */
	private ColorPenBar mColorPenBar;


	/** 点击预览使用的 图片 */
	private ImageView img_preview;
	/** 用于预览的 底层 容器 */
	private RelativeLayout lay_preview;

	private ComTitleBar mComTitleBar;

	/**
	 * Set only by setMidifyed; while false the back button closes without asking and the right
	 * button offers reverse or closes instead of saving.
	 */
	private boolean isModified = false;
	/**
	 * Set true in onCreate; it gates creation of the hot bar, the data panel and the analysis tool
	 * bar.
	 */
	private boolean isTempMode = true;

	/**
	 * Comes from the "FileObj" intent extra; its fullPath is read at start and overwritten by
	 * saveData.
	 */
	private FileObj fileObj;
	/**
	 * Measurement data parsed from the photo file; edits are written into it and saveData
	 * serializes it back.
	 */
	private Bmp_ExtInf mBmp_ExtInf;
	private int[] array_gray_temp = null;

	/**
	 * Five fixed threads with a queue of 20; once all threads are busy and 20 tasks wait, execute
	 * throws RejectedExecutionException, which MyHandler catches and prints.
	 */
	private ThreadPoolExecutor fixThreadPoolExecutor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(20));

	/**
	 * Message code for "compute this shape's temperatures"; MyHandler reads it through the
	 * activity instance.
	 */
	private int ACTION_count=100;

	/**
	 * MyHandler holds only a weak reference to the activity; onStop and onDestroy drop its pending
	 * messages.
	 */
	private Handler handler = new MyHandler(this);

	/**
	 * One rendered bitmap per palette plus matching display names, filled by initBmpList on a
	 * background thread and handed to the color style panel.
	 */
	private List<Bitmap> bmList;
	private List<String> titles;

	/**
	 * Start time of onCreate; movedListener ignores layout callbacks in the first 2000 ms so
	 * restoring saved shapes does not count as an edit.
	 */
	private long initTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Taken before any shape view exists so the 2000 ms window covers their first layouts.
		initTime = System.currentTimeMillis();
		// 解析获取文件路径
		try
		{
			// The caller's current view state: which image mode, fusion strength, zoom and pan;
			// zoom defaults to 1 and the others to 0 when absent.
			fileObj = (FileObj) getIntent().getSerializableExtra("FileObj");
			int imgSelect = getIntent().getIntExtra("imageSelect", 0);
			float fuseValue = getIntent().getFloatExtra("fuseValue", 0);
			float mScaleRate = getIntent().getFloatExtra("mScaleRate", 1);
			float moveRate_CenterX = getIntent().getFloatExtra("moveRate_CenterX", 0);
			float moveRate_CenterY = getIntent().getFloatExtra("moveRate_CenterY", 0);

			// bitmap_IR must load here: showImg later reuses its Bitmap.Config when rebuilding it
			// from pixel data.
			bitmap_IR = BitmapUtil.getBitmapByPath(fileObj.fullPath);
			if (bitmap_IR==null)
			{
				ToastUtil.showLongMsg(mApp, "图片格式异常！(Error data)");
				finish();return;
			}

			// If this returns null, the next line throws a NullPointerException, which the catch
			// below turns into a toast and finish.
			mBmp_ExtInf = BitmapUtil.getBmp_ExtInfo(fileObj.fullPath);

			// Intent values replace the stored image state so this screen shows the photo as the
			// caller last displayed it.
			mBmp_ExtInf.mImageState.imageSelect = imgSelect;
			mBmp_ExtInf.mImageState.fuseValue = fuseValue;
			mBmp_ExtInf.mImageState.mScaleRate = mScaleRate;
			mBmp_ExtInf.mImageState.moveRate_CenterX = moveRate_CenterX;
			mBmp_ExtInf.mImageState.moveRate_CenterY = moveRate_CenterY;

		} catch (Exception e)
		{
			// Any failure while reading the file shows the exception message and closes the
			// screen.
			e.printStackTrace();
			ToastUtil.showLongMsg(mApp,e.getMessage());
			finish();return;
		}

		/** 非测温图，不支持编辑*/
		if (mBmp_ExtInf == null
				|| mBmp_ExtInf.plat_byte==null)
		{
			// A photo without a gray-level palette array cannot be measured, so the screen closes.
			finish();
			return;
		}

		isTempMode=true;

		array_gray_temp= ColorUtil.OneArray(mBmp_ExtInf.plat_byte);

		// The layout must be set before initView, because initView looks every container up by id.
		setContentView(R.layout.acty_img_analyse);
		initView();
		// Without the current infrared image there is nothing to display, so the else branch
		// closes the screen.
		if (isTempMode && mBmp_ExtInf.bmp_infrared_cur!=null)
		{
			/** 设置 红外图片*/
			showImg(mBmp_ExtInf.bmp_infrared_cur);

			//提取灰度数据，并保存为缓存
			array_gray_temp=mBmp_ExtInf.bmp_infrared_cur.getDataY();
			//缓存color数据
			new Thread(new Runnable() {
				// Rendering the photo once per palette is slow, so it runs on its own thread
				// instead of the main thread.
				@Override
				public void run() {
					initBmpList();
				}
			}).start();

			// 初始化当前色彩条
			if (mHotBar!=null)
			{
				// The hot bar starts with the palette stored in the file; updateTempView then
				// posts the max, min and center labels.
				mHotBar.setColors_rgb888(mBmp_ExtInf.plat_color);
				updateTempView(
						(float)mBmp_ExtInf.MaxTemper,
						(float)mBmp_ExtInf.MinTemper,
						(float)mBmp_ExtInf.CenterTemper
				);
			}
			// Saved shapes are rebuilt first; addOldObj creates each view and adds the object to
			// the data panel.
			if (mBmp_ExtInf.dataObjList!=null)
			{
				for (DataObj obj : mBmp_ExtInf.dataObjList)
				{
					addOldObj(obj);
				}
				// addDragView removes any pending count message before sending its own, so after
				// the restore loop only the last shape would be counted; this loop queues one
				// message per panel entry without removing, so every restored shape is measured.
				for (DataObj obj : mDataPanel.getDataList())
				{
					// Shallow copy: the copy shares childList and parentObj with the panel's
					// object, so line handles still reach their parent.
					DataObj obj2=new DataObj();
					obj2.type =obj.type;
					obj2.id =obj.id;
					obj2.left =obj.left;
					obj2.right =obj.right;
					obj2.top =obj.top;
					obj2.bottom =obj.bottom;
					obj2.minTemp =obj.minTemp;
					obj2.maxTemp =obj.maxTemp;
					obj2.averageTemp =obj.averageTemp;
					obj2.childList =obj.childList;
					obj2.isCounting =obj.isCounting;
					obj2.childList =obj.childList;
					if (obj.parentObj!=null)
					{
						obj2.parentObj =obj.parentObj;
					}
					// isCounting true means a computation for this object is already running, so
					// no second one is queued.
					if (!obj2.isCounting)
					{
						Message message = new Message();
						message.what = ACTION_count;
						message.obj = obj2;
						handler.sendMessageDelayed(message, 10);
					}
				}
			}
			updateTheme();

			// After 500 ms on a worker thread, the dialog is hidden and showImg runs again on the
			// main thread through mDragView.post, reapplying sizes and the fusion overlay once the
			// views exist on screen.
			showProgressDialog(true, "");
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						mDragView.post(new Runnable() {
							@Override
							public void run() {
								showProgressDialog(false, "");
								showImg(mBmp_ExtInf.bmp_infrared_cur);
							}
						});
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}).start();

		}else
		{
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		try
		{
			// After updating the theme the screen closes on any configuration change delivered
			// here.
			updateTheme();
			finish();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void initBmpList()
	{
		// Lists are created on first use; titles is replaced again below.
		if (bmList==null || titles==null)
		{
			bmList=new ArrayList<>();
			titles=new ArrayList<>();
		}

		// With no gray data the lists stay empty and the palette panel gets nothing to show.
		if (mBmp_ExtInf.bmp_infrared_cur==null
				|| mBmp_ExtInf.bmp_infrared_cur.getDataY()==null)
		{
			return;
		}
		int[] grayData=mBmp_ExtInf.bmp_infrared_cur.getDataY();
		int width=mBmp_ExtInf.bmp_infrared_cur.width;
		int hight=mBmp_ExtInf.bmp_infrared_cur.height;

		// Each palette index i maps the same gray values through ColorBoard_rgba's color table i,
		// giving ColorStylePanel.COUNT bitmaps in index order.
		for (int i = 0; i < ColorStylePanel.COUNT; i++)
		{
			Bitmap bitmap=BitmapUtil.convertGrayToBitmap_RGB888(width,hight,grayData, ColorBoard_rgba.getColors_rgb888(i));
			bmList.add(bitmap);
		}

		// Nine names are added in a fixed order, independent of ColorStylePanel.COUNT.
		titles=new ArrayList<>(ColorStylePanel.COUNT);
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_whiteHot));
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_rongyan));
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_ironRed));
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_redHot));
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_Medical));
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_NorthPole));
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_rainBow_1));
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_rainBow_2));
		titles.add(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_colName_blackHot));
	}

	/**
	 * Rebuilds the view for one saved shape; the type codes are 1 point, 2 line, 3 rectangle and 4
	 * oval, and any other type is ignored.
	 */
	private void addOldObj(DataObj pObj)
	{
		if (pObj==null)
		{
			return;
		}

		// saveData clears each handle's parentObj before serializing, so the links are restored
		// here from childList before the shape is used.
		if (pObj.childList!=null)
		{
			for (DataObj dataObj : pObj.childList)
			{
				dataObj.parentObj=pObj;
			}
		}

		if (pObj.type==1)
		{
			View point = new FocusView(this);
			point.setBackground(getDrawable(R.drawable.shap_obj_point));
			addDragView(point, pObj);
		}else
		if (pObj.type==2)
		{
			View view2 = new FocusView(this);
			view2.setBackground(getDrawable(R.drawable.shap_obj_line));
			addDragView(view2, pObj);
		}else
		if (pObj.type==3)
		{
			View rect = new FocusView(this);
			rect.setBackground(getDrawable(R.drawable.shap_obj_rect));
			addDragView(rect,pObj);
		}else
		if (pObj.type==4)
		{
			View oval = new FocusView(this);
			oval.setBackground(getDrawable(R.drawable.shap_obj_oval));
			addDragView(oval,pObj);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reapplies the palette panel's theme each time the screen becomes visible.
		updateTheme();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void updateTheme()
	{
		if (mColorStylePanel!=null)
		{
			mColorStylePanel.updateTheme();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		try
		{
			if (handler!=null)
			{
				// Drops queued count messages; they are not sent again on a later onStart.
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		try
		{
			if (handler!=null)
			{
				// Queued messages are removed so no computation starts after the activity is gone.
				handler.removeCallbacksAndMessages(null);
			}
			// Its core threads never time out, so each closed screen would keep its own.
			fixThreadPoolExecutor.shutdown();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/** 切换 编辑/预览 模式
	 * @param isTuyaMode true：编辑模式，false：预览模式
	 */
	private void showEditMode(boolean isTuyaMode)
	{
		// The edit layers and the preview layer are shown one at a time: edit mode shows the
		// drawing and drag layers, preview shows only the rotated snapshot.
		if (isTuyaMode)
		{
			if (mTouchDrawView!=null)
			{
				mTouchDrawView.setVisibility(View.VISIBLE);
			}

			if (mDragView!=null)
			{
				mDragView.setVisibility(View.VISIBLE);
			}

			if (lay_preview!=null)
			{
				lay_preview.setVisibility(View.GONE);
			}

		}else
		{
			if (mTouchDrawView!=null)
			{
				mTouchDrawView.setVisibility(View.GONE);
			}

			if (mDragView!=null)
			{
				mDragView.setVisibility(View.GONE);
			}

			if (lay_preview!=null)
			{
				lay_preview.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initView()
	{
		lay_preview=(RelativeLayout)findViewById(R.id.lay_preview);
		img_preview=(ImageView)findViewById(R.id.img_preview);
		mDragView=(DragView)findViewById(R.id.drag_view);
		img_infrared=(ImageView)findViewById(R.id.img_infrared);
		img_vis=(ImageView)findViewById(R.id.img_vis);

		// 2.1初始化底部操作栏
		initBottomBar(true);
		// 2.2初始化titleBar操作栏
		initTitleBar();
		//2.3 初始化涂图View
		initTuyaDrawView(false);
		// 3.1初始化色块显示条
		if (isTempMode)
		{
			initHotBar(true);

			initDataPanel(true);
		}

		// DragView reports deletions only by id, so a DataObj carrying just that id is built for
		// DataPanel.deleteData to match.
		mDragView.mDeleteMoveLayout =new MoveLayout.DeleteMoveLayout() {
			@Override
			public void onDeleteMoveLayout(int id) {
				if (mDataPanel!=null)
				{
					DataObj dataObj=new DataObj();
					dataObj.id=id;
					mDataPanel.deleteData(dataObj);
				}
			}
		};

	}

	/** 展示 图片*/
	private void initPreView()
	{
		// A fresh ImageView replaces the old one, so each entry into preview starts from rotation
		// 0.
		LayoutUtil.removeView(img_preview);
		img_preview=new ImageView(the);
		img_preview.setOnTouchListener(new ComTouchListener());
	}

	private void initBottomBar(boolean addView)
	{
		// The bar is built once; its listeners must exist before setCheckListioner is called.
		if (mBottomBar==null)
		{
			mBottomBar=new BottomBar_Img_Analyse(this);

			initBottomBarListioner();
			mBottomBar.setCheckListioner(
					mCheck_Route,
					mCheck_Tab2,
					mCheck_Analy,
					mCheck_ColorBoard,
					mCheck_Tuya
			);
		}

		// The root is detached first because a view that still has a parent cannot be added again.
		LayoutUtil.removeView(mBottomBar.getRoot());
		if (addView)
		{
			LinearLayout lay_bottom =(LinearLayout)findViewById(R.id.bottom);
			lay_bottom.addView(mBottomBar.getRoot(),
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/** 是否有数据输出，判断状态以确定 保存/撤销 按钮 */
	private boolean checkHasOldData()
	{
		// Looks only at what was loaded from the file, not at current edits, and decides whether
		// the right button first reads "reverse" or "done".
		if (mBmp_ExtInf.dataObjList!=null
				&& mBmp_ExtInf.dataObjList.size()>0)
		{
			return true;
		}
		if (mBmp_ExtInf.drawPathList!=null
				&& mBmp_ExtInf.drawPathList.size()>0)
		{
			return true;
		}
		return false;
	}

	private void initTitleBar() {
		LinearLayout lay_header=(LinearLayout)findViewById(R.id.header);
		mComTitleBar=new ComTitleBar(this);
		lay_header.addView(mComTitleBar.getRoot(),
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Title is the localized edit label; the subtitle is the photo's creation date and time.
		mComTitleBar.setTitle(FileListActy.timeToData(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_edit)));
		mComTitleBar.setTxt_title_sub(FileListActy.timeToData(fileObj.createTime+"")+" "+FileListActy.timeToHHmmss(fileObj.createTime));

		// The back button's layout params are changed in place to wrap its text, with a 3 dp right
		// margin.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)mComTitleBar.getBtn_back().getLayoutParams();
		params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width =ViewGroup.LayoutParams.WRAP_CONTENT;
		params.rightMargin=DeviceUtil.dip2px(this,3);

		mComTitleBar.getBtn_back().setText(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_editCancel));
		// An empty ColorDrawable replaces the button background so only the text shows.
		mComTitleBar.getBtn_back().setBackground(new ColorDrawable());

		if (checkHasOldData())
		{
			mComTitleBar.getBtn_right().setText(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_editReverse));
		}else
		{
			mComTitleBar.getBtn_right().setText(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_editDone));
		}
		mComTitleBar.getBtn_right().setBackground(new ColorDrawable());

		mComTitleBar.getBtn_back().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchanged photos close at once; otherwise a dialog asks whether to save, where
				// yes saves without adding to the MediaStore and no discards.
				if (!isModified)
				{
					finish();
					return;
				}
				android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(ImgAnalyseActy.this);
				dialog.setTitle(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_dialog_Title));
				dialog.setMessage(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_saveTips));
				dialog.setPositiveButton(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						doSave_Asyn(false);
					}
				});
				dialog.setNegativeButton(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				});
				dialog.create().show();
			}
		});

		mComTitleBar.getBtn_right().setOnClickListener(new ComClickListener() {
			@Override
			protected void onFastClick(View v) {
			}

			@Override
			protected void onSingleClick(View v) {
				// Unchanged with saved marks: confirming clears the drawing paths and all shapes
				// and marks the photo changed, so the next tap saves; unchanged without marks
				// simply closes.
				if (!isModified)
				{
					if (checkHasOldData())
					{
						android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(ImgAnalyseActy.this);
						dialog.setTitle(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_dialog_Title));
						dialog.setMessage(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_reverses));
						dialog.setPositiveButton(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								mTouchDrawView.setSavePath(null);
								mDragView.clearAllObj();

								setMidifyed();//当前被更改了
							}
						});
						dialog.setNegativeButton(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_no), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
							}
						});
						dialog.create().show();
						return;
					}else
					{
						finish();
					}
					return;
				}
				// A changed photo is saved and then added to the MediaStore.
				doSave_Asyn(true);
			}
		});
	}

	/** 耗时操作，放异步 */
	public void doSave_Asyn(final boolean isAppear)
	{
		// hideAllMenu detaches the analysis tool bar and pen bar and puts the drawing view back
		// into the drag layer, so neither bar ends up in the captured picture.
		showProgressDialog(true, " ");
		hideAllMenu();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Holds the exception message so the finally block can decide between reporting it
				// and closing.
				String error = null;
				try
				{
					saveData();
				} catch (Exception e)
				{
					e.printStackTrace();
					error = String.valueOf(e.getMessage());
				}finally
				{
					// Runs even if saving throws. A failed save shows its error and keeps the
					// screen with its edits; otherwise the activity finishes, and only the Done
					// path adds the file to the MediaStore.
					final String saveError = error;
					mDragView.post(new Runnable() {
						@Override
						public void run() {
							showProgressDialog(false, "");
							if (saveError != null)
							{
								// saveData cleared the handles' links to their objects
								for (DataObj obj : mDataPanel.getDataList())
								{
									if (obj.childList!=null)
									{
										for (DataObj obj2 : obj.childList)
										{
											obj2.parentObj=obj;
										}
									}
								}
								ToastUtil.showLongMsg(mApp, saveError);
								return;
							}
							if (isAppear)
							{
								ExtStorageUtil.saveFileToMediaStore(mApp, fileObj.fullPath);
							}
							finish();
						}
					});
				}

			}
		}).start();
	}

	private void saveData()
	{
		// The new picture overwrites the original file at this same path.
		String srcPath = fileObj.fullPath;

		// plat_byte 不变
		if (mBmp_ExtInf != null)
		{
			// The child-to-parent links are restored by doSave_Asyn only if saving fails; otherwise
			// it finishes the activity.
			mBmp_ExtInf.dataObjList=mDataPanel.getDataList();//赋值--》数据表
			//避免序列化的递归操作
			if (mBmp_ExtInf.dataObjList!=null)
			{
				for (DataObj obj : mBmp_ExtInf.dataObjList)
				{
					if (obj.childList!=null)
					{
						for (DataObj obj2 : obj.childList)
						{
							obj2.parentObj=null;
						}
					}
				}
			}
			// Three layers are captured: the whole content area, the drag layer with its shapes
			// and markers, and the freehand strokes, which are merged into both captures when
			// present.
			Bitmap bitmap = BitmapUtil.getBitmapFromView(findViewById(R.id.content));
			Bitmap bitmap_drag = BitmapUtil.getViewBitmap(mDragView);
			Bitmap bitmap_tuya = getBitmap_Tuya();
			if (bitmap_tuya != null && bitmap_drag != null)
			{
				bitmap_drag = BitmapUtil.mergeBitmap(bitmap_drag, bitmap_tuya, getWindowManager());
			}
			if (bitmap_tuya != null && bitmap != null)
			{
				bitmap = BitmapUtil.mergeBitmap(bitmap, bitmap_tuya, getWindowManager());
			}


			//赋值 tuya 点坐标
			if (mTouchDrawView != null)
			{
				// Stroke data is stored as paths, so they can be reopened for editing later.
				mBmp_ExtInf.drawPathList = mTouchDrawView.getSavePath();
			}
			// The drag layer is stored as raw ARGB ints, width × height of them; a 1080 × 810
			// capture gives 874,800 ints.
			if (bitmap_drag != null)
			{
				BmpInfo bmpInfo = new BmpInfo();
				bmpInfo.width = bitmap_drag.getWidth();
				bmpInfo.height = bitmap_drag.getHeight();
				bmpInfo.pixes_rgb = new int[bmpInfo.width * bmpInfo.height];
				bitmap_drag.getPixels(bmpInfo.pixes_rgb, 0, bmpInfo.width, 0, 0, bmpInfo.width, bmpInfo.height);
				mBmp_ExtInf.bmp_mark = bmpInfo;
			}

			// The image is written first, then the JSON record between the start and end marker
			// lines, so the record trails the image data in the same file.
			if (FileUtil.saveBitmap(bitmap, srcPath))
			{
				Gson g = new Gson();
				String json = g.toJson(mBmp_ExtInf);
				FileUtil.AppendFile(srcPath, "=========Bmp_ExtInf_Start========\n");
				FileUtil.AppendFile(srcPath, json + "\n");
				FileUtil.AppendFile(srcPath, "=========Bmp_ExtInf_End========\n");
			}else
			{
				// Throwing lets doSave_Asyn show the path and keep the screen open with its edits.
				throw new IllegalStateException("Save failed: " + srcPath);
			}
		} 
		//清除图片缓存
		GlideCacheUtil.getInstance().clearImageAllCache(mApp);
	}

	/**
	 * Returns the stroke bitmap only while the drawing view is visible; a hidden view or any
	 * exception gives null and callers skip merging.
	 */
	private Bitmap getBitmap_Tuya()
	{
		try
		{
			if (mTouchDrawView != null
					&& mTouchDrawView.getVisibility() == View.VISIBLE)
			{
				return mTouchDrawView.getBitmap();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private void initHotBar(boolean addView)
	{
		if (mHotBar==null)
		{
			mHotBar=new HotBar(this);
		}
		LayoutUtil.removeView(mHotBar.getRoot());
		if (addView)
		{
			// 40 dp wide; the height is then replaced by the device width, and the bar sits on the
			// left, centered vertically in the drag layer.
			RelativeLayout.LayoutParams params=
					new RelativeLayout.LayoutParams(DeviceUtil.dip2px(this,40),ViewGroup.LayoutParams.MATCH_PARENT);
			params.height= DeviceUtil.getDeviceWidth(the);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin=2;
			params.addRule(RelativeLayout.CENTER_VERTICAL);

			if (mDragView!=null)
			{
				mDragView.addView(mHotBar.getRoot(),params);
			}
		}
	}

	private void initColorStyleBar(boolean addView)
	{
		if (mColorStylePanel==null)
		{
			mColorStylePanel=new ColorStylePanel(this);
			mColorStylePanel.setmCheckListioner(new ColorStylePanel.CheckListioner() {
				@Override
				public void onChecked(ColorStyleItem item)
				{
					// Picking a palette retints the hot bar, copies the item's rendered pixels
					// into a new current image, and stores the palette so saveData writes it.
					if (mHotBar!=null)
					{
						mHotBar.setColors_rgb888(item.getColormap());
					}
					Bitmap bitmap=item.getmBitmap();
					BmpInfo bitmap_vis_wilding =new BmpInfo();
					bitmap_vis_wilding.width=bitmap.getWidth();
					bitmap_vis_wilding.height=bitmap.getHeight();
					bitmap_vis_wilding.pixes_rgb=new int[bitmap_vis_wilding.width*bitmap_vis_wilding.height];
					bitmap.getPixels(
							bitmap_vis_wilding.pixes_rgb,
							0,
							bitmap_vis_wilding.width,
							0,
							0,
							bitmap_vis_wilding.width,
							bitmap_vis_wilding.height
					);
					// The photo takes the chosen palette; its gray levels stay those of the original.
					bitmap_vis_wilding.dataY=mBmp_ExtInf.bmp_infrared_cur.getDataY();
					mBmp_ExtInf.bmp_infrared_cur=bitmap_vis_wilding;
					mBmp_ExtInf.plat_color=item.getColormap();
					showImg(bitmap_vis_wilding);
					// A palette change counts as an edit even if the same palette is picked again.
					setMidifyed();

				}
			});

		}
		
		LayoutUtil.removeView(mColorStylePanel.getRoot());
		if (addView)
		{
			// 120 dp scaled by the image's height-to-width ratio; at density 3 that is 360 px, and
			// a 256 × 192 image gives 360 × 192 / 256 = 270 px, multiplied first so integer
			// division loses nothing.
			int panelHight=DeviceUtil.dip2px(mApp,120)*mBmp_ExtInf.getHIGHT()/mBmp_ExtInf.getWIDTH();
			RelativeLayout.LayoutParams params=
					new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,panelHight);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ViewGroup VG_lay_img_vis=(ViewGroup)findViewById(R.id.content);
			VG_lay_img_vis.addView(mColorStylePanel.getRoot(),params);
			// Passes whatever initBmpList has filled so far.
			mColorStylePanel.updateBitmap_surface(bmList);
			mColorStylePanel.updateTitle(titles);
			mColorStylePanel.updateTheme();
		}
	}

	private void setMidifyed()
	{
		// After any edit the right button reads "done" and its next tap saves.
		isModified=true;
		mComTitleBar.getBtn_right().setText(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_editDone));
	}

	private void initTuyaDrawView(boolean addView)
	{
		// Created once and seeded with the stroke paths saved in the file; any stroke change marks
		// the photo changed.
		if (mTouchDrawView == null)
		{
			mTouchDrawView = new TouchDrawView(this, null);
			//state 赋值
			mTouchDrawView.setSavePath(mBmp_ExtInf.drawPathList);
			mTouchDrawView.mOnDrawListioner = new TouchDrawView.OnDrawListioner()
			{
				@Override
				public void onModifyed(boolean isModify)
				{
					setMidifyed();
				}
			};
		}

		//初始化 调色板
		if (mColorPenBar==null)
		{
			mColorPenBar=new ColorPenBar(the);
			// The pen bar's redo button is wired to undo the last stroke.
			mColorPenBar.setClickListener_Redo(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTouchDrawView!=null)
					{
						mTouchDrawView.undo();
					}
				}
			}, null);

			mColorPenBar.setmColorSelectListioner(new ColorPenBar.ColorSelectListioner() {
				@Override
				public void onColorSelected(int color)
				{
					if (mTouchDrawView!=null)
					{
						mTouchDrawView.setPenColor(color);
					}
				}
			});
		}

		// Both views are detached before either placement below, so each call leaves them in
		// exactly one container.
		LayoutUtil.removeView(mTouchDrawView);
		LayoutUtil.removeView(mColorPenBar.getRoot());
		if (addView)
		{
			int width =mDragView.getLayoutParams().width;
			int height =mDragView.getLayoutParams().height;
			// Drawing mode: the drawing view fills the content width at the drag layer's height,
			// with the 50 dp pen bar 15 dp above the bottom, and touch input on.
			RelativeLayout.LayoutParams params_Tuya=
					new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
			params_Tuya.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params_Tuya.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			//调色板的 放置
			RelativeLayout.LayoutParams params_ColorPen=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DeviceUtil.dip2px(the,50));
			params_ColorPen.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params_ColorPen.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params_ColorPen.bottomMargin=DeviceUtil.dip2px(the,15);

			RelativeLayout lay_root=(RelativeLayout)findViewById(R.id.content);
			if (lay_root!=null)
			{
				lay_root.addView(mTouchDrawView,params_Tuya);
				lay_root.addView(mColorPenBar.getRoot(),params_ColorPen);

				mTouchDrawView.setTouchAble(true);
			}

		}else
		{
			// Outside drawing mode the strokes stay visible inside the drag layer, but the drawing
			// view takes no touches.
			mDragView.addView(mTouchDrawView);

			mTouchDrawView.setTouchAble(false);
		}
	}

	private void initDataPanel(boolean addView) {
		// The empty list is used only when the panel is first created; later calls just re-attach
		// the existing panel.
		ArrayList<DataObj> list=new ArrayList<>();
		if (mDataPanel==null)
		{
			mDataPanel=new DataPanel(this);
			mDataPanel.setDataList(list);
		}

		RelativeLayout.LayoutParams params=null;
		LayoutUtil.removeView(mDataPanel.getRoot());
		if (addView)
		{
			// 80 dp wide, bottom-right corner of the drag layer with 5 px margins.
			params=new RelativeLayout.LayoutParams(DeviceUtil.dip2px(this,80), ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin=5;
			params.bottomMargin=5;

			if (mDragView!=null)
			{
				mDragView.addView(mDataPanel.getRoot(),params);
			}
		}
	}

	private void initAnalyseToolBar(boolean addView)
	{
		if (mAnalyseToolBar==null)
		{
			mAnalyseToolBar=new AnalyseToolBar(this);

			initAnalyseToolBarListioner();
			mAnalyseToolBar.setCheckListioner(
					mToolCheck_line,
					mToolCheck_rect,
					mToolCheck_oval,
					mToolCheck_point,
					mToolCheck_delete,
					mToolCheck_6
			);
		}

		LayoutUtil.removeView(mAnalyseToolBar.getRoot());
		if (addView)
		{
			// 50 dp tall strip across the top of the content area.
			RelativeLayout.LayoutParams params=
					new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DeviceUtil.dip2px(this,50));
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			ViewGroup VG_lay_img_vis=(ViewGroup)findViewById(R.id.content);
			VG_lay_img_vis.addView(mAnalyseToolBar.getRoot(),params);
		}
	}

	private void setEditMode_Anylyse()
	{
		// Analysis and palette modes show the edit layers with the drawing view in non-touch mode.
		screenValue_M = 0;
		showEditMode(true);
		initTuyaDrawView(false);

	}

	private void setEditMode_Tuya()
	{
		// Drawing mode moves the drawing view into the content area with touch on and shows the
		// pen bar.
		screenValue_M = 0;
		showEditMode(true);
		initTuyaDrawView(true);
	}

	private void initBottomBarListioner()
	{
		mCheck_Route=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked()
			{
				// On the first tap the current content plus strokes becomes the preview image and
				// the edit layers are hidden; later taps only rotate.
				if (lay_preview.getVisibility()!=View.VISIBLE)
				{
					initPreView();
					Bitmap bitmap= BitmapUtil.getBitmapFromView(findViewById(R.id.content));
					Bitmap bitmap_tuya=getBitmap_Tuya();
					if (bitmap_tuya!=null && bitmap!=null)
					{
						bitmap=BitmapUtil.mergeBitmap(bitmap,bitmap_tuya,getWindowManager());
					}

					img_preview.setBackground(new BitmapDrawable(the.getResources(), bitmap));
					lay_preview.addView(img_preview,ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					showEditMode(false);
				}
				// 每次点击旋转 90 度
				if (img_preview!=null)
				{
					// Each tap rotates 90 degrees through three keyframes: from 0 the keyframes
					// are 0, 45, 90; from 90 they are 90, 135, 180; each animation takes 300 ms.
					float startRotation=img_preview.getRotation();
					float tatgetRotation=startRotation + 90;
					ObjectAnimator bottomHeaderAnimator = ObjectAnimator.ofFloat(img_preview, "rotation", startRotation, (startRotation + tatgetRotation) / 2.0f, tatgetRotation);
					bottomHeaderAnimator.setDuration(300);
					bottomHeaderAnimator.start();
				}
			}

			@Override
			public void unChecked() {

			}
		};
		
		mCheck_Tab2=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked()
			{

			}

			@Override
			public void unChecked() {

			}
		};
		
		mCheck_Analy=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked()
			{
				// The analysis tool bar is attached only while isTempMode is true and detached
				// when the tab is unchecked.
				setEditMode_Anylyse();
				if (isTempMode)//是否支持 测温
				{
					initAnalyseToolBar(true);
				}else
				{
					initAnalyseToolBar(false);
				}
			}

			@Override
			public void unChecked() {
				initAnalyseToolBar(false);
			}
		};
		
		mCheck_ColorBoard=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked()
			{
				// The palette panel is attached on check and detached on uncheck.
				setEditMode_Anylyse();
				initColorStyleBar(true);
			}

			@Override
			public void unChecked() {
				initColorStyleBar(false);
			}
		};

		mCheck_Tuya=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked()
			{
				// Unchecking drawing puts the drawing view back into the drag layer and removes
				// the pen bar.
				setEditMode_Tuya();
			}

			@Override
			public void unChecked() {
				initTuyaDrawView(false);
			}
		};
	}

	private void initAnalyseToolBarListioner()
	{
		mToolCheck_line=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked()
			{
				// New shapes start at one third of the screen width and one quarter of its height;
				// on a 1080 × 2340 screen the line box spans 360–440 by 585–665.
				View view = new FocusView(ImgAnalyseActy.this);
				view.setBackground(getDrawable(R.drawable.shap_obj_line));
				DataObj lineObj = new DataObj();
				lineObj.left =  DeviceUtil.getDeviceWidth(the)/3;
				lineObj.top =  DeviceUtil.getDeviceHeigh(the)/4;
				lineObj.right =  lineObj.left+80;
				lineObj.bottom =  lineObj.top+80;
				// Line boxes keep a fixed 80 px size and are not resizable.
				lineObj.isFixedSize = true;
				lineObj.whitebg = false;
				lineObj.type = 2;
				addDragView(view, lineObj);
				setMidifyed();//状态 被更新
			}

			@Override
			public void unChecked() {

			}
		};
		
		mToolCheck_rect=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked() {
				View view = new FocusView(ImgAnalyseActy.this);
				view.setBackground(getDrawable(R.drawable.shap_obj_rect));
				DataObj rectObj = new DataObj();

				// Rectangles start at 380 × 360 px and can be resized.
				rectObj.left =  DeviceUtil.getDeviceWidth(the)/3;
				rectObj.top =  DeviceUtil.getDeviceHeigh(the)/4;
				rectObj.right =  rectObj.left+380;
				rectObj.bottom =  rectObj.top+360;
				rectObj.isFixedSize = false;
				rectObj.whitebg = false;
				rectObj.type = 3;
				addDragView(view, rectObj);
				setMidifyed();//状态 被更新
			}

			@Override
			public void unChecked() {

			}
		};
		
		mToolCheck_oval=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked() {
				// Oval uses the rectangle's start box and sizing rules but type 4 and the oval
				// shape drawable.
				TextView view = new TextView(ImgAnalyseActy.this);
				view.setBackground(getDrawable(R.drawable.shap_obj_oval));
				DataObj ovalObj = new DataObj();
				ovalObj.left =  DeviceUtil.getDeviceWidth(the)/3;
				ovalObj.top =  DeviceUtil.getDeviceHeigh(the)/4;
				ovalObj.right =  ovalObj.left+380;
				ovalObj.bottom =  ovalObj.top+360;
				ovalObj.isFixedSize = false;
				ovalObj.whitebg = false;
				ovalObj.type = 4;
				addDragView(view, ovalObj);
				setMidifyed();//状态 被更新
			}

			@Override
			public void unChecked() {

			}
		};
		
		mToolCheck_point=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked() {
				TextView view = new TextView(ImgAnalyseActy.this);
				view.setBackground(getDrawable(R.drawable.shap_obj_point));
				DataObj pointObj = new DataObj();

				// Points start at 80 × 60 px and keep a fixed size, with a 35 dp minimum in each
				// direction.
				pointObj.left =  DeviceUtil.getDeviceWidth(the)/3;
				pointObj.top =  DeviceUtil.getDeviceHeigh(the)/4;
				pointObj.right =  pointObj.left+80;
				pointObj.bottom =  pointObj.top+60;
				pointObj.isFixedSize = true;
				pointObj.whitebg = false;
				pointObj.type = 1;
				pointObj.minwidth = DeviceUtil.dip2px(mApp, 35);
				pointObj.minheight = DeviceUtil.dip2px(mApp, 35);
				addDragView(view, pointObj);
				setMidifyed();//状态 被更新
			}

			@Override
			public void unChecked() {

			}
		};
		
		mToolCheck_delete=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked() {
				if (mDragView!=null)
				{
					// Deletes whichever shape DragView currently has in focus.
					mDragView.onDeleteMoveLayout(mDragView.focusId);
					setMidifyed();
				}

			}

			@Override
			public void unChecked() {

			}
		};
		
		mToolCheck_6=new ComTabItem.CheckListioner() {
			@Override
			public void onChecked()
			{

			}

			@Override
			public void unChecked() {

			}
		};
	}

	public void addDragView(View view, DataObj pDataObj)
	{
		try
		{
			if (mDragView != null)
			{
				// The panel stores the object DragView returns, while the count message carries
				// pDataObj itself.
				DataObj dataObj=mDragView.addDragView(view,pDataObj,movedListener);
				if (dataObj!=null)
				{
					if (mDataPanel!=null)
					{
						mDataPanel.addData(dataObj);
					}

					Message message=new Message();
					message.what=ACTION_count;
					message.obj=pDataObj;
					// Removing pending count messages first means a burst of additions within 10
					// ms is counted only once, for the newest object.
					handler.removeMessages(ACTION_count);
					handler.sendMessageDelayed(message,10);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showImg(BmpInfo bmpInfo)
	{
		// Reads the stored fusion image field; the overlay below is built from bmp_vissible
		// instead.
		BmpInfo bitmap_vis_wilding = mBmp_ExtInf.bmp_vissible_4ronghe;

		if (bmpInfo != null)
		{
			if (bmpInfo.pixes_rgb != null)
			{
				int width = bmpInfo.width;
				int height = bmpInfo.height;
				//Load  Big ,too  slowly
				bitmap_IR = Bitmap.createBitmap(bmpInfo.pixes_rgb, bmpInfo.width, bmpInfo.height, bitmap_IR.getConfig());
			}
		}

		int imgWidth=mBmp_ExtInf.getWIDTH();
		int imgHight=mBmp_ExtInf.getHIGHT();
		double deviceWidth = DeviceUtil.getDeviceWidth(this);
		// The display height keeps the image's aspect ratio at full screen width: a 256 × 192
		// image on a 1080 px screen gives 810 px, with both ratios 4.21875.
		double deviceHight = ((float) imgHight) / imgWidth * deviceWidth;
		// 动态计算 X,Y 偏移值
		ration_X = deviceWidth / imgWidth;
		ration_Y = deviceHight / imgHight;

		int displayHight=Double.valueOf(deviceHight).intValue();
		//初始化 图片基准高度
		mDragView.getLayoutParams().height=displayHight;
		img_infrared.getLayoutParams().height=displayHight;
		this.findViewById(R.id.content).getLayoutParams().height=displayHight;
		findViewById(R.id.lay_img_vis).getLayoutParams().height=displayHight;

		// 显示红外
		BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmap_IR);
		img_infrared.setBackground(drawable);

		// In fusion mode the visible-light photo is overlaid in RGB_565, positioned by the
		// caller's zoom and pan, and faded by the fusion value.
		if (mBmp_ExtInf.mImageState.imageSelect == MenuBean.ImgMode.Type_ronghe//融合
				&& mBmp_ExtInf.bmp_vissible != null)
		{
			// 设置可见光
			Bitmap bitmap = Bitmap.createBitmap(mBmp_ExtInf.bmp_vissible.pixes_rgb, mBmp_ExtInf.bmp_vissible.width,
					mBmp_ExtInf.bmp_vissible.height, Bitmap.Config.RGB_565);
			showFuseView(true,bitmap);
			setOffSet(mBmp_ExtInf.mImageState.mScaleRate,
					mBmp_ExtInf.mImageState.moveRate_CenterX,
					mBmp_ExtInf.mImageState.moveRate_CenterY);

			setRonheRate((int) mBmp_ExtInf.mImageState.fuseValue);
		} else {
			// In any other mode the overlay view is detached.
			showFuseView(false,null);
		}
	}

	public void setRonheRate(int ronheRate) {
		// Fusion value 0 leaves the visible layer opaque, 30 gives alpha 0.7, and 100 makes it
		// fully transparent; dividing by 100f keeps the fraction.
		float alpha=1-ronheRate/100f;
		if (img_vis != null)
		{
			img_vis.setAlpha(alpha);
		}
	}

	public void setOffSet(float scale, float moveRate_CenterX, float moveRate_CenterY) {
		try
		{
			if (img_vis != null)
			{
				// Scale and pan are applied through ComTouchListener's helper; errors are printed
				// and ignored.
				ComTouchListener.setViewScaleRateParam(img_vis, scale,
						moveRate_CenterX,
						moveRate_CenterY);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showFuseView(boolean show,Bitmap bitmap) {

		if (img_vis == null)
		{
			// The overlay normally comes from the layout; one is created only if it is missing.
			img_vis = new ImageView(mApp);
		}

		// Detached first, so showing re-adds it at the top of the overlay container and hiding
		// just leaves it out.
		LayoutUtil.removeView(img_vis);
		if (show)
		{
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			RelativeLayout bg_img_vis=(RelativeLayout)findViewById(R.id.lay_img_vis);
			bg_img_vis.addView(img_vis,params);
		}

		// A null bitmap keeps the overlay's previous image.
		if (bitmap!=null)
		{
			img_vis.setImageBitmap(bitmap);
		}

	}

	private void updateTempView(float maxTemp, float minTemp, float centTemp)
	{
		// Posted to the preview view's queue so the label and marker updates run on the main
		// thread after layout.
		img_preview.post(new Runnable() {
			@Override
			public void run() {
				try
				{
					String hotunit = MyApp.getInstance().getmConfigBean().mHotUnitBean.name;
					int type = MyApp.getInstance().getmConfigBean().mHotUnitBean.type;

					// Values are rounded to one decimal; when the configured unit type is 1, the
					// Celsius inputs are converted to Fahrenheit first.
					double minTemp_double = MathUtil.doubleValueChange(minTemp, 1);
					double maxTemp_double = MathUtil.doubleValueChange(maxTemp, 1);
					double centerTemp_double = MathUtil.doubleValueChange(centTemp, 1);
					if (type == 1)
					{//F
						maxTemp_double = MathUtil.doubleValueChange(
								(float) UnitUtil.TempChange_C2F(maxTemp)
								, 1);
						minTemp_double = MathUtil.doubleValueChange(
								(float) UnitUtil.TempChange_C2F(minTemp)
								, 1);
						centerTemp_double = MathUtil.doubleValueChange(
								(float) UnitUtil.TempChange_C2F(centTemp)
								, 1);
					}

					// Only the center text carries the unit; the hot bar receives the unit
					// separately.
					String maxText = maxTemp_double + "";
					String minText = minTemp_double + "";
					String centText = centerTemp_double + hotunit;
					// The range checks use the Celsius inputs whatever the display unit, so a max
					// of 415.3 shows "OL" in both units, and so does a min below -20.
					if (maxTemp > 410)
					{
						maxText = "OL";
					}
					if (minTemp < -20)
					{
						minText = "OL";
					}
					if (centTemp > 410 || centTemp < -20)
					{
						centText = "OL";
					}
					mHotBar.setText(hotunit, maxText, minText);

					// Max and min markers appear only when the settings enable them; the alarm
					// markers are always removed.
					initMaxView(MyApp.getInstance().getmConfigBean().mTempMarkBean.markAble_Max, maxText);
					initMinView(MyApp.getInstance().getmConfigBean().mTempMarkBean.markAble_Min, minText);
					if (MyApp.getInstance().getmConfigBean().mTempMarkBean.markAble_Cent)
					{
						initCenterView(true);
						mPointView_Center.setText(centText);
					}else
					{
						initCenterView(false);
					}

					initAlarmView_Height(false);
					initAlarmView_Low(false);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void initMaxView(boolean addView, String value)
	{
		if (mPointView_Max == null)
		{
			// Created once with its icon; each call detaches the old views and sets the new text.
			mPointView_Max = new PointView(the);
			mPointView_Max.getmPointView().setBackground(the.getDrawable(R.drawable.ic_mark_max));
		}

		LayoutUtil.removeView(mPointView_Max.getRoot());
		LayoutUtil.removeView(mPointView_Max.getmPointView());
		mPointView_Max.setText(value);
		if (addView && mDragView!=null)
		{
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DeviceUtil.dip2px(the,30),
					DeviceUtil.dip2px(the,30));
			// The 30 dp marker is centered on the hottest pixel scaled to the screen; PostXMax 100
			// at ratio 4.21875 gives 422, and with a 90 px marker its left edge is 377.
			params.leftMargin = (int) Math.rint(mBmp_ExtInf.PostXMax * ration_X) - params.width/2;
			params.topMargin = (int) Math.rint(mBmp_ExtInf.PostYMax * ration_Y) - params.height/2;

			mDragView.addView(mPointView_Max.getmPointView(),params);

			RelativeLayout.LayoutParams params_title=
					new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params_title.leftMargin = (int) Math.rint(mBmp_ExtInf.PostXMax * ration_X) - params.width/2;
			// The title shares the marker's left edge but sits a full marker height above the
			// point, so it appears over the marker.
			params_title.topMargin = (int) Math.rint(mBmp_ExtInf.PostYMax * ration_Y) - params.height;

			mDragView.addView(mPointView_Max.getTitleView(),params_title);

		}
	}

	private void initMinView(boolean addView, String value)
	{
		if (mPointView_Min == null)
		{
			mPointView_Min = new PointView(the);
			mPointView_Min.getmPointView().setBackground(the.getDrawable(R.drawable.ic_mark_min));
		}

		LayoutUtil.removeView(mPointView_Min.getRoot());
		LayoutUtil.removeView(mPointView_Min.getmPointView());
		mPointView_Min.setText(value);
		if (addView && mDragView!=null)
		{
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DeviceUtil.dip2px(the,30),
					DeviceUtil.dip2px(the,30));
			// Same placement as the max marker, using the coldest pixel's position.
			params.leftMargin = (int) Math.rint(mBmp_ExtInf.PostXMin * ration_X) - params.width/2;
			params.topMargin = (int) Math.rint(mBmp_ExtInf.PostYMin * ration_Y) - params.height/2;

			mDragView.addView(mPointView_Min.getmPointView(),params);

			RelativeLayout.LayoutParams params_title=
					new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params_title.leftMargin = (int) Math.rint(mBmp_ExtInf.PostXMin * ration_X) - params.width/2;
			params_title.topMargin = (int) Math.rint(mBmp_ExtInf.PostYMin * ration_Y) - params.height;
			mDragView.addView(mPointView_Min.getTitleView(),params_title);
		}

	}

	private void initAlarmView_Height(boolean addView)
	{
		if (mPointView_Alarm_Height == null)
		{
			mPointView_Alarm_Height = new PointView(the);
		}

		LayoutUtil.removeView(mPointView_Alarm_Height.getRoot());
		LayoutUtil.removeView(mPointView_Alarm_Height.getmPointView());
		// When added, the alarm marker is an 80 dp square centered in the drag layer.
		if (addView)
		{
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			if (mDragView!=null)
			{
				RelativeLayout.LayoutParams params_point=new RelativeLayout.LayoutParams(DeviceUtil.dip2px(the,80),
						DeviceUtil.dip2px(the,80));

				params_point.addRule(RelativeLayout.CENTER_IN_PARENT);
				mDragView.addView(mPointView_Alarm_Height.getmPointView(),params_point);
			}

			mPointView_Alarm_Height.getmPointView().setBackground(the.getDrawable(R.drawable.shap_ic_alarm_height));

		}
	}

	private void initAlarmView_Low(boolean addView)
	{
		if (mPointView_Alarm_Low == null)
		{
			mPointView_Alarm_Low = new PointView(the);
		}

		LayoutUtil.removeView(mPointView_Alarm_Low.getRoot());
		LayoutUtil.removeView(mPointView_Alarm_Low.getmPointView());
		// Same layout as the high alarm marker, with the low alarm drawable.
		if (addView)
		{
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			if (mDragView!=null)
			{
				RelativeLayout.LayoutParams params_point=new RelativeLayout.LayoutParams(DeviceUtil.dip2px(the,80),
						DeviceUtil.dip2px(the,80));
				params_point.addRule(RelativeLayout.CENTER_IN_PARENT);
				mDragView.addView(mPointView_Alarm_Low.getmPointView(),params_point);
			}

			mPointView_Alarm_Low.getmPointView().setBackground(the.getDrawable(R.drawable.shap_ic_alarm_low));

		}
	}

	private void initCenterView(boolean addView)
	{
		if (mPointView_Center == null)
		{
			mPointView_Center = new PointView(the);
			mPointView_Center.getmPointView().setBackground(the.getDrawable(R.drawable.ic_mark_center));
			// Created once with a larger 25 text size than the other markers.
			mPointView_Center.setTextSize(25);
		}
		LayoutUtil.removeView(mPointView_Center.getTitleView());
		LayoutUtil.removeView(mPointView_Center.getmPointView());
		if (addView)
		{
			// With no drag layer, the views are removed and nothing is added back.
			if (mDragView==null)
			{
				return;
			}
			// The 40 dp marker sits at the center of the drag layer and its reading sits at the
			// top-right.
			RelativeLayout.LayoutParams params=
					new RelativeLayout.LayoutParams(DeviceUtil.dip2px(the,40),DeviceUtil.dip2px(the,40));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			RelativeLayout.LayoutParams params_title=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params_title.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params_title.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params_title.height = ViewGroup.LayoutParams.WRAP_CONTENT;


			mDragView.addView(mPointView_Center.getmPointView(),params);
			mDragView.addView(mPointView_Center.getTitleView(),params_title);
		}

	}

	/** 关闭所有的操作界面 */
	private void hideAllMenu() {
		// Detaches the analysis tool bar and pen bar and returns the drawing view to non-touch
		// mode inside the drag layer.
		initAnalyseToolBar(false);
		initTuyaDrawView(false);
	}

	MoveLayout.MovedListener movedListener = new MoveLayout.MovedListener()
	{

		// Called by each shape's layout with its new screen-pixel bounds; a fresh copy carrying
		// those bounds and the old readings is queued for counting.
		@Override
		public void onLayout(DataObj dataObj, int mId, int p_left, int p_right, int p_top, int p_bottom)
		{
			DataObj dataObj1 = new DataObj();
			dataObj1.type = dataObj.type;
			dataObj1.id = mId;
			dataObj1.left = p_left;
			dataObj1.right = p_right;
			dataObj1.top = p_top;
			dataObj1.bottom = p_bottom;
			dataObj1.minTemp = dataObj.minTemp;
			dataObj1.maxTemp = dataObj.maxTemp;
			dataObj1.averageTemp = dataObj.averageTemp;
			dataObj1.childList = dataObj.childList;
			if (dataObj.parentObj != null)
			{
				dataObj1.parentObj = dataObj.parentObj;
			}

			//update  data panel
			Message message = new Message();
			message.what = ACTION_count;
			message.obj = dataObj1;
			// Pending count messages are removed first, so during a drag only the latest position
			// within each 10 ms is measured.
			handler.removeMessages(ACTION_count);
			handler.sendMessageDelayed(message, 10);

			// Layouts in the first 2000 ms are treated as the initial placement of restored
			// shapes, not as edits.
			if (System.currentTimeMillis()-initTime>2000)
			{
				setMidifyed();//状态 被更新
			}
		}
	};

	private static class MyHandler extends Handler
	{
		private WeakReference<ImgAnalyseActy> mOuter;

		private MyHandler(ImgAnalyseActy activity)
		{
			this.mOuter = new WeakReference<ImgAnalyseActy>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			final ImgAnalyseActy outer = mOuter.get();
			if (outer == null)
			{
				return;
			}

			// Each message is handled in three steps on a pool thread: mark the object as counting
			// in the panel, compute its temperatures, then post the results back.
			if (msg.what==outer.ACTION_count)
			{
				final DataObj dataObj=(DataObj)msg.obj;

				if (outer.mBmp_ExtInf == null
						|| outer.mBmp_ExtInf.plat_byte == null)
				{
					return;
				}
				// Only these shape types are measured; type 6 is a handle of a line and is
				// measured through its parent line.
				if (dataObj.type==4//椭圆形
						||dataObj.type==3//矩形
						||dataObj.type==2//线
						||dataObj.type==6//线（子部分）
						||dataObj.type==1//点
						)
				{
					Thread thread = new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								if (outer.mDataPanel!=null)
								{
									outer.mDataPanel.getRoot().post(new Runnable() {
										@Override
										public void run() {
											// Marking isCounting on the main thread stops onCreate
											// from queueing the same object again.
											dataObj.isCounting=true;

											if (dataObj.type==6 && dataObj.parentObj.type==2)
											{
												outer.mDataPanel.updateData(dataObj.parentObj);
											}else
											{
												outer.mDataPanel.updateData(dataObj);
											}
										}
									});
								}
							}catch (Exception e)
							{
								e.printStackTrace();
							}

							try
							{

								// 计算 每一维 点的内容
								int padding_limit = DeviceUtil.dip2px(outer, 2);

								// Screen bounds are inset by 2 dp and divided by the scale ratio
								// to get image pixels: left 360 with a 6 px inset at ratio 4.21875
								// gives 87.
								int startX = (int) Math.rint((dataObj.left + padding_limit) / outer.ration_X);
								int endX = (int) Math.rint((dataObj.right - padding_limit) / outer.ration_X);//宽度
								int startY = (int) Math.rint((dataObj.top + padding_limit) / outer.ration_Y);
								int endY = (int) Math.rint((dataObj.bottom - padding_limit) / outer.ration_Y);

								if (dataObj.type==1)
								{
									 // Points use their full bounds with no inset.
									 startX = (int) Math.rint((dataObj.left) / outer.ration_X);
									 endX = (int) Math.rint((dataObj.right) / outer.ration_X);//宽度
									 startY = (int) Math.rint((dataObj.top) / outer.ration_Y);
									 endY = (int) Math.rint((dataObj.bottom) / outer.ration_Y);
								}

								PixObj pixObj_a=new PixObj();
								PixObj pixObj_b=new PixObj();

								int padingValue=DeviceUtil.dip2px(outer, 15);

								boolean isLine=false;
								if (dataObj.type == 2)
								{//line
									isLine = true;
									// A line's two ends are its first two handles; each end point
									// is the handle's left/top moved 15 dp, converted to image
									// pixels.
									DataObj dataObj_a = dataObj.childList.get(0);
									DataObj dataObj_b = dataObj.childList.get(1);
									pixObj_a.PostX= (int) Math.rint((dataObj_a.left + padingValue ) / outer.ration_X);
									pixObj_a.PostY= (int) Math.rint((dataObj_a.top + padingValue ) / outer.ration_Y);
									pixObj_b.PostX= (int) Math.rint((dataObj_b.left + padingValue) / outer.ration_X);
									pixObj_b.PostY= (int) Math.rint((dataObj_b.top + padingValue ) / outer.ration_Y);
									// The search box spans from the handle further left to the
									// right edge of the other handle, and likewise vertically,
									// with the 15 dp moved inward at each side.
									startX = (int) Math.rint(((dataObj_a.left<dataObj_b.left?dataObj_a.left:dataObj_b.left) + padingValue) / outer.ration_X);
									endX = (int) Math.rint(((dataObj_a.left<dataObj_b.left?dataObj_b.right:dataObj_a.right) - padingValue) / outer.ration_X);//宽度
									startY = (int) Math.rint(((dataObj_a.top<dataObj_b.top?dataObj_a.top:dataObj_b.top) + padingValue) / outer.ration_Y);
									endY = (int) Math.rint(((dataObj_a.top<dataObj_b.top?dataObj_b.bottom:dataObj_a.bottom) - padingValue) / outer.ration_Y);

								} else
								if (dataObj.type == 6 && dataObj.parentObj.type==2)
								{//线（子部分）
									isLine = true;
									DataObj dataObj_a = dataObj.parentObj.childList.get(0);
									DataObj dataObj_b = dataObj.parentObj.childList.get(1);
									pixObj_a.PostX= (int) Math.rint((dataObj_a.left + padingValue ) / outer.ration_X);
									pixObj_a.PostY= (int) Math.rint((dataObj_a.top + padingValue ) / outer.ration_Y);
									pixObj_b.PostX= (int) Math.rint((dataObj_b.left + padingValue) / outer.ration_X);
									pixObj_b.PostY= (int) Math.rint((dataObj_b.top + padingValue ) / outer.ration_Y);
									startX = (int) Math.rint(((dataObj_a.left<dataObj_b.left?dataObj_a.left:dataObj_b.left) + padingValue) / outer.ration_X);
									endX = (int) Math.rint(((dataObj_a.left<dataObj_b.left?dataObj_b.right:dataObj_a.right) - padingValue) / outer.ration_X);//宽度
									startY = (int) Math.rint(((dataObj_a.top<dataObj_b.top?dataObj_a.top:dataObj_b.top) + padingValue) / outer.ration_Y);
									endY = (int) Math.rint(((dataObj_a.top<dataObj_b.top?dataObj_b.bottom:dataObj_a.bottom) - padingValue) / outer.ration_Y);

								}

								PixObj basePixObj=new PixObj();
								// Integer division happens before rint, so start 87 and end 100
								// give a center of 93.
								basePixObj.PostX=(int)Math.rint((startX+endX)/2);
								basePixObj.PostY=(int)Math.rint((startY+endY)/2);
								PixObj startPixObj=new PixObj();
								startPixObj.PostX=startX;
								startPixObj.PostY=startY;
								PixObj endPixObj=new PixObj();
								endPixObj.PostX=endX;
								endPixObj.PostY=endY;
								List<PixObj> list=new ArrayList<>();
								// Ranges include endY and endX, so a level or upright line
								// (start == end) still takes its row or column.
								for (int i = startY; i <= endY; i++)//height
								{
									for (int j = startX; j <= endX; j++)//同一维度的
									{
										PixObj pixObj=new PixObj();

										pixObj.PostX=j;
										pixObj.PostY=i;
										if (dataObj.type == 4)
										{//椭圆
											boolean inOval=MathUtil.inOval_Ext(pixObj, startPixObj, endPixObj, basePixObj);
											if (inOval)
											{
												list.add(pixObj);
											}
										}else
										if (dataObj.type == 3)
										{//矩形
											list.add(pixObj);
										} else
										if (isLine)
										{//线
											boolean inLine=MathUtil.JudgePtInLine(pixObj, pixObj_a, pixObj_b);
											if (inLine)
											{
												list.add(pixObj);
											}
										}else
										if (dataObj.type == 1)
										{//点：每行只取中心点
											// A point adds the same center pixel once per row, so
											// a box two or more rows tall passes the size check
											// below.
											list.add(basePixObj);
											break;
										}
									}
								}

								//计算区间的 Tempers
								list=outer.mBmp_ExtInf.countTemper(list);

								if (list!=null && list.size()>=2)
								{
									for (PixObj pixObj : list)
									{
										// Positions go back to screen pixels by multiplying and
										// truncating: 87 × 4.21875 = 367.03 becomes 367.
										pixObj.PostX = (int) (pixObj.PostX * outer.ration_X);
										pixObj.PostY = (int) (pixObj.PostY * outer.ration_Y);
									}
									// Readings for a line handle are stored on the parent line,
									// which the panel and drag layer display.
									if (dataObj.type == 6 && dataObj.parentObj.type==2)
									{
										dataObj.parentObj.maxPix = list.get(0);
										dataObj.parentObj.minPix = list.get(1);

										dataObj.parentObj.averageTemp = dataObj.parentObj.maxPix.levTemper;
										dataObj.parentObj.maxTemp = dataObj.parentObj.maxPix.mTemper;
										dataObj.parentObj.minTemp = dataObj.parentObj.minPix.mTemper;
									}else
									{
										dataObj.maxPix = list.get(0);
										dataObj.minPix = list.get(1);

										dataObj.averageTemp = dataObj.maxPix.levTemper;
										dataObj.maxTemp = dataObj.maxPix.mTemper;
										dataObj.minTemp = dataObj.minPix.mTemper;
									}
								}else
								{
									// With fewer than two results a short "no data:" toast is
									// shown and the final panel update below is skipped.
									ToastUtil.showShortMsg(outer, outer.mDragView, "no data:");
									return;
								}
							}catch (Exception e)
							{
								e.printStackTrace();
							}

							try
							{
								//update data panel
								if (outer.mDataPanel!=null)
								{
									outer.mDataPanel.getRoot().post(new Runnable() {
										@Override
										public void run() {
											// Clearing isCounting on the main thread lets a later
											// restore queue the object again.
											dataObj.isCounting=false;
											if (dataObj.type == 6 && dataObj.parentObj.type==2)
											{
												outer.mDataPanel.updateData(dataObj.parentObj);
												if (outer.mDragView!=null)
												{
													outer.mDragView.updateTemp(dataObj.parentObj);
												}
											}else
											if (dataObj.type ==1)
											{//点--》更新 子数据面板
												// Points update only the data panel; the other
												// shapes also refresh their readings in the drag
												// layer.
												outer.mDataPanel.updateData(dataObj);
											}else
											{
												outer.mDataPanel.updateData(dataObj);
												if (outer.mDragView!=null)
												{
													outer.mDragView.updateTemp(dataObj);
												}
											}
										}
									});
								}
							}catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					});

					try
					{
						// The Thread is used only as a Runnable; the pool runs its run method, and
						// a full pool's rejection is caught here.
						outer.fixThreadPoolExecutor.execute(thread);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
}
