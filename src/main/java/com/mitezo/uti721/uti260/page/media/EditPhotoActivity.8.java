package com.mitezo.uti721.uti260.page.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.dalvitro.iruvc.utils.Line;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.view.MyHeader3;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import com.mitezo.uti721.uti260.view.touchmark.TouchDrawView;
import java.util.ArrayList;

public class EditPhotoActivity extends BaseActivity {
    @BindView(R.id.iv_bottom_set_temp_mode_edit_aty)
    ImageView ivBottomSet;
    @BindView(R.id.iv_bot_fourth_bg_edit_aty)
    ImageView ivFourthBg;
    @BindView(R.id.iv_ori_edit_aty)
    ImageView ivOri;
    @BindView(R.id.iv_bot_second_bg_edit_aty)
    ImageView ivSecondBg;
    @BindView(R.id.iv_bot_third_bg_edit_aty)
    ImageView ivThirdBg;
    @BindView(R.id.iv_top_set_temp_mode_edit_aty)
    ImageView ivTopSet;
    @BindView(R.id.ll_black_pen_edit_aty)
    LinearLayout llBlackPen;
    @BindView(R.id.ll_blue_pen_edit_aty)
    LinearLayout llBluePen;
    @BindView(R.id.ll_green_pen_edit_aty)
    LinearLayout llGreenPen;
    @BindView(R.id.ll_pen_choose_edit_aty)
    LinearLayout llPenChoose;
    @BindView(R.id.ll_red_pen_edit_aty)
    LinearLayout llRedPen;
    @BindView(R.id.ll_white_pen_edit_aty)
    LinearLayout llWhitePen;
    @BindView(R.id.ll_yellow_pen_edit_aty)
    LinearLayout llYellowPen;
    @BindView(R.id.mh_header_edit_aty)
    MyHeader3 myHeader;
    @BindView(R.id.rl_all_edit_aty)
    RelativeLayout rlAll;
    @BindView(R.id.sv_temp_edit_aty)
    SurfaceView svTemp;
    @BindView(R.id.tdv_mark_edit_aty)
    TouchDrawView tdvMark;

    private Bitmap regionAndValueBitmap;

    private float route = 0;

    private int viewWidth = 0;
    private int viewHeight = 0;

    public ArrayList<Point> points;
    public ArrayList<Line> lines;
    private ArrayList<Rect> rectangles;

    private int nowScreen;
    private int middleScreen;

    private int tempMode;
    private Handler handler;

    private PopuImgMenu colorPW;
    private PopuImgMenu temperatureMode;


    /**
     * Returns the last stored point whose x and y both lie within 36 px of the touch. When none
     * matches it returns a new Point at (0,0), never null.
     */
    public Point getPoint(Point point) {
        Point p = new Point();
        for (int i = 0; i < points.size(); i++) {
            Point point1 = points.get(i);
            if (point1.x > point.x - 36 && point1.x < point.x + 36 && point1.y > point.y - 36 && point1.y < point.y + 36) {
                p = point1;
            }
        }
        return p;
    }

    public void addPoint(Point point) {
        // Points within 3 px of any view edge are ignored. While viewWidth or viewHeight is still
        // 0, no point can pass this check.
        if (point.x < viewWidth - 3 && point.x > 3 && point.y < viewHeight - 3 && point.y > 3) {
            // At most 3 points are kept. A fourth shifts the list left and drops the oldest, so
            // [A,B,C] plus D becomes [B,C,D].
            if (points.size() < 3) {
                points.add(point);
            } else {
                for (int i = 0; i < points.size() - 1; i++) {
                    Point point1 = points.get(i + 1);
                    points.set(i, point1);
                }
                points.set(points.size() - 1, point);
            }

        }
    }

    /**
     * Removes only the first point equal to the given one, compared by coordinates.
     */
    public void deletePoint(Point point) {
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).equals(point)) {
                points.remove(i);
                break;
            }
        }
    }


    /**
     * Returns the last line within 36 px of the touch, or a new empty Line when none matches.
     */
    public Line getLine(Point point) {
        Line temp = new Line();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            // Cross product of the segment vector and the point. For start (0,0), end (100,0) and
            // touch (50,20): 0*50 - 100*20 + 0 - 0 = -2000.
            int distance = (int) ((line.end.y - line.start.y) * point.x -
                    (line.end.x - line.start.x) * point.y +
                    line.end.x * line.start.y -
                    line.start.x * line.end.y);
            // Dividing by the segment length gives the perpendicular distance: -2000 / 100 -> 20,
            // which is a hit. A zero-length line gives 0/0.0 = NaN, which casts to 0, so it counts
            // as a hit whenever x is in range.
            distance = Math.abs((int) (distance / Math.sqrt(Math.pow(line.end.y - line.start.y, 2) + Math.pow(line.end.x - line.start.x, 2))));
            //这里是点距离线的公式，(((ky-iy)*ix-(kx-ix)*iy+kx*iy-ix*ky)/sqrt((ky-iy)平方+(kx-ix)平方))的绝对值
            //通过计算同一条线最长距离ans = sqrt((ky - iy)平方 + (kx - ix)平方)，然后计算所有点乘面积的绝对值除以ans即可
            //先把点的坐标代入，然后除以最长距离之后求绝对值，如果小于36且点在线段范围内（36为触碰允许的范围）
            if (distance < 36 && (point.x > Math.min(line.start.x, line.end.x) - 36 && point.x < Math.max(line.start.x, line.end.x) + 36)) {
                temp = line;
            }
        }
        return temp;
    }

    public void addLine(Line line) {
        // Both endpoints must lie more than 3 px inside every edge.
        if (line.start.x > 3 && line.start.x < viewWidth - 3 && line.end.x > 3 && line.end.x < viewWidth - 3 && line.start.y > 3 && line.start.y < viewHeight - 3 && line.end.y > 3 && line.end.y < viewHeight - 3) {
            // Same 3-entry rolling buffer as addPoint: the oldest line is dropped first.
            if (lines.size() < 3) {
                lines.add(line);
            } else {
                for (int i = 0; i < lines.size() - 1; i++) {
                    Line line1 = lines.get(i + 1);
                    lines.set(i, line1);
                }
                lines.set(lines.size() - 1, line);
            }
        }
    }

    /**
     * Matches on endpoint coordinates rather than Line identity. Only the first match is removed.
     */
    public void deleteLine(Line line) {
        for (int i = 0; i < lines.size(); i++) {
            Line line1 = lines.get(i);
            if (line1.start.equals(line.start) && line1.end.equals(line.end)) {
                lines.remove(i);
                break;
            }
        }
    }

    /**
     * The rectangle is grown by 36 px on each side for hit-testing. The last match wins. A new
     * empty Rect is returned when none matches.
     */
    public Rect getRectangle(Point point) {
        Rect temp = new Rect();
        for (int i = 0; i < rectangles.size(); i++) {
            Rect rect1 = rectangles.get(i);
            if (rect1.left - 36 < point.x && rect1.right + 36 > point.x && rect1.top - 36 < point.y && rect1.bottom + 36 > point.y) {
                temp = rect1;
            }
        }
        return temp;
    }

    public void addRectangle(Rect rect) {
        // Only the outer edges are checked. This assumes left <= right and top <= bottom,
        // otherwise an inverted rect can pass.
        if (rect.top > 3 && rect.right < viewWidth - 3 && rect.left > 3 && rect.bottom < viewHeight - 3) {
            // Keeps at most 3 rectangles, dropping the oldest.
            if (rectangles.size() < 3) {
                rectangles.add(rect);
            } else {
                for (int i = 0; i < rectangles.size() - 1; i++) {
                    Rect rect1 = rectangles.get(i + 1);
                    rectangles.set(i, rect1);
                }
                rectangles.set(rectangles.size() - 1, rect);
            }
        }
    }

    public void deleteRectangle(Rect rect) {
        for (int i = 0; i < rectangles.size(); i++) {
            if (rectangles.get(i).equals(rect)) {
                rectangles.remove(i);
                break;
            }
        }
    }

    private void drawPoint(Canvas canvas, Paint paint, float x, float y) {
        // Crosshair: two 64 px segments centred on (x, y).
        float[] pts = new float[]{x - 32, y, x + 32, y, x, y - 32, x, y + 32};
        canvas.drawLines(pts, paint);
    }

    private void drawLine(Canvas canvas, Paint paint, float startx, float starty, float stopx, float stopy) {
        float[] pts = new float[]{startx, starty, stopx, stopy};
        canvas.drawLines(pts, paint);
    }

    private void drawDot(Canvas canvas, Paint paint, float x, float y) {
        canvas.drawCircle(x, y, 8, paint);
    }

    private void drawRectangle(Canvas canvas, Paint paint, float startx, float starty, float stopx, float stopy) {
        // Four separate segments of 4 floats each (top, right, bottom, left). The last one closes
        // back to the start corner.
        float[] pts = new float[]{startx, starty, stopx, starty, stopx, starty, stopx, stopy, stopx, stopy, startx, stopy, startx, stopy, startx, starty};
        canvas.drawLines(pts, paint);
    }


    /**
     * route is in degrees and only grows in steps of 90, so route % 360 == 0 means the image is
     * upright.
     */
    private void setRoute() {
        if (route % 360 == 0) {
            // Upright: message 1 is posted after 500 ms.
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            // Any non-upright angle closes every menu, drawing and temperature mode. It also
            // clears all pending handler messages, so a delayed message 1 cannot fire while
            // rotated.
            svTemp.setVisibility(View.GONE);
            tdvMark.setVisibility(View.GONE);
            colorPW.dismiss(ivSecondBg);
            llPenChoose.setVisibility(View.GONE);
            tdvMark.setTouchAble(false);
            ivThirdBg.setVisibility(View.GONE);
            temperatureMode.dismiss(ivFourthBg);
            setScreenOri();
            ivTopSet.setVisibility(View.INVISIBLE);
            ivBottomSet.setVisibility(View.INVISIBLE);
            tempMode = 0;
            handler.removeCallbacksAndMessages(null);
        }
        // The image view is animated to the new angle in both branches.
        ivOri.animate().rotation(route);
    }


    @OnClick({R.id.iv_route_edit_photo_aty, R.id.iv_temp_mode_edit_photo_aty, R.id.iv_fenxi_edit_photo_aty, R.id.iv_tuya_edit_photo_aty, R.id.ll_return_pen_edit_aty, R.id.ll_green_pen_edit_aty, R.id.ll_blue_pen_edit_aty, R.id.ll_black_pen_edit_aty, R.id.ll_white_pen_edit_aty, R.id.ll_yellow_pen_edit_aty, R.id.ll_red_pen_edit_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_route_edit_photo_aty:
                // route is never wrapped. Float stays exact for multiples of 90 far beyond any
                // realistic click count.
                route += 90;
                setRoute();
                break;
            case R.id.iv_temp_mode_edit_photo_aty:
                // Rotation is reset to upright before any menu opens. setRoute(0) then posts
                // message 1 again.
                if (route % 360 != 0) {
                    route = 0;
                    setRoute();
                }

                // Acts as a toggle. Closing also restores the overlay and clears tempMode.
                if (temperatureMode.isShow) {
                    temperatureMode.dismiss(ivFourthBg);
                    setScreenOri();
                    ivTopSet.setVisibility(View.INVISIBLE);
                    ivBottomSet.setVisibility(View.INVISIBLE);
                    tempMode = 0;
                } else {
                    // Opening this menu closes the colour menu and the pen bar, so only one panel
                    // is active at a time.
                    temperatureMode.showheight(rlAll, 0, ivFourthBg);
                    temperatureMode.myImgAdapter.setChoosePos(-1);
                    temperatureMode.myImgAdapter.notifyDataSetChanged();
                    colorPW.dismiss(ivSecondBg);
                    llPenChoose.setVisibility(View.GONE);
                    tdvMark.setTouchAble(false);
                    ivThirdBg.setVisibility(View.GONE);
                    nowScreen = 1;

                }
                break;


            case R.id.iv_fenxi_edit_photo_aty:
                if (route % 360 != 0) {
                    route = 0;
                    setRoute();
                }
                if (colorPW.isShow) {
                    colorPW.dismiss(ivSecondBg);
                } else {
                    colorPW.showheight(myHeader, 0, ivSecondBg);
                    llPenChoose.setVisibility(View.GONE);
                    tdvMark.setTouchAble(false);
                    ivThirdBg.setVisibility(View.GONE);
                    temperatureMode.dismiss(ivFourthBg);
                    setScreenOri();
                    ivTopSet.setVisibility(View.INVISIBLE);
                    ivBottomSet.setVisibility(View.INVISIBLE);
                    tempMode = 0;
                }
                break;
            case R.id.iv_tuya_edit_photo_aty:
                if (route % 360 != 0) {
                    route = 0;
                    setRoute();
                }
                // Acts as a toggle for drawing mode. Touch drawing is enabled only while the pen
                // bar is visible.
                if (llPenChoose.getVisibility() == View.VISIBLE) {
                    llPenChoose.setVisibility(View.GONE);
                    tdvMark.setTouchAble(false);
                    ivThirdBg.setVisibility(View.GONE);
                } else {
                    llPenChoose.setVisibility(View.VISIBLE);
                    tdvMark.setTouchAble(true);
                    // Each time the pen bar opens, the pen resets to white with white highlighted.
                    tdvMark.setPenColor(getColor(R.color.white));
                    llWhitePen.setBackground(getDrawable(R.color.gray50));
                    llBlackPen.setBackground(getDrawable(R.color.black));
                    llBluePen.setBackground(getDrawable(R.color.black));
                    llGreenPen.setBackground(getDrawable(R.color.black));
                    llYellowPen.setBackground(getDrawable(R.color.black));
                    llRedPen.setBackground(getDrawable(R.color.black));
                    ivThirdBg.setVisibility(View.VISIBLE);
                    colorPW.dismiss(ivSecondBg);
                    temperatureMode.dismiss(ivFourthBg);
                    setScreenOri();
                    ivTopSet.setVisibility(View.INVISIBLE);
                    ivBottomSet.setVisibility(View.INVISIBLE);
                    tempMode = 0;
                }

                break;


            case R.id.ll_return_pen_edit_aty:
                tdvMark.undo();
                break;


            case R.id.ll_green_pen_edit_aty:
                // The selected pen gets the gray50 background and every other pen gets black. Each
                // colour case keeps this rule.
                tdvMark.setPenColor(getColor(R.color.green));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.gray50));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_blue_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.blue));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.gray50));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_black_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.black));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.gray50));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_white_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.white));
                llWhitePen.setBackground(getDrawable(R.color.gray50));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_yellow_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.yellow));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.gray50));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_red_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.red));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.gray50));
                break;
        }
    }

    /**
     * Returns nowScreen to middleScreen, rebuilds the overlay bitmap and redraws it on the
     * surface.
     */
    private void setScreenOri() {
        nowScreen = middleScreen;
        setRegionAndValueBitmap();
        // lockCanvas returns null while the surface is not ready. In that case nothing is drawn
        // and the surface keeps its old content.
        Canvas canvas = svTemp.getHolder().lockCanvas();
        if (canvas != null) {
            // The surface is cleared first so transparent parts of the bitmap do not show the
            // previous frame.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Source and destination are both the full view size, so the bitmap is drawn 1:1
            // without scaling.
            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight)
                    , new Rect(0, 0, viewWidth, viewHeight), null);
            svTemp.getHolder().unlockCanvasAndPost(canvas);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_photo;
    }

}
