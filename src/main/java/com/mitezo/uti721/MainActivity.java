package com.mitezo.uti721;

import android.content.Intent;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;
import com.mitezo.uti721.folder.FileListActy;
import com.mitezo.uti721.home.ScreenShotPanel;
import com.mitezo.uti721.home.TouchBoardPanel;
import com.mitezo.uti721.widgets.BitmapSurfaceView;

/**
 * The UTi120 live screen: the camera's frames in a BitmapSurfaceView (the connect tip while no
 * camera is attached) above the TouchBoardPanel, whose gallery button opens FileListActy and whose
 * buttons turn with the phone.
 */
public class MainActivity extends BaseActivity {
    /** The live picture: the camera's 256 x 192 frame turned to portrait. */
    static final int IMG_W = 192, IMG_H = 256;

    private BitmapSurfaceView surfaceView;
    private TextView txtTips;
    private TouchBoardPanel touchBoardPanel;
    private ScreenShotPanel screenShotPanel;
    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_main);

        // the live view keeps the picture's proportions at the screen's width
        View live = findViewById(R.id.lay_live);
        live.getLayoutParams().height = DeviceUtil.getDeviceWidth(this) * IMG_H / IMG_W;
        surfaceView = findViewById(R.id.surface_live);
        txtTips = findViewById(R.id.txt_tips);
        txtTips.setText(LangHelp.getValueByKey(0, LangKey.com_conTips));

        screenShotPanel = new ScreenShotPanel(this, this);

        touchBoardPanel = new TouchBoardPanel(this);
        ((LinearLayout) findViewById(R.id.lay_board)).addView(touchBoardPanel.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        touchBoardPanel.setmClickListener_Browser(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(the, FileListActy.class));
            }
        });

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    touchBoardPanel.onOrientationChanged((degrees + 45) / 90 % 4 * 90);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        super.onPause();
    }
}
