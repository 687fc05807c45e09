package com.mitezo.uti721.uti260.page.media;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import com.dalvitro.iruvc.utils.Line;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import java.util.ArrayList;

public class EditPhotoActivity extends BaseActivity {

    @BindView(R.id.sv_temp_edit_aty)
    SurfaceView svTemp;

    /**
     * Size of the drawing surface in pixels. It is the copy area of the base bitmap and the bounds
     * that a line's endpoints must lie within.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    //1.温度点线框的状态
    private int temperatureRegionMode = 0;
    /**
     * The menu lists these modes in a different order: line at position 0, rectangle at 1, point
     * at 2.
     */
    public static int REGION_MODE_POINT = 0;
    public static int REGION_MODE_LINE = 1;
    public static int REGION_MODE_RECTANGLE = 2;

    //2.初始化增加和调整的标志
    private int actionMode;

    //3.画笔
    private Paint whitePaint;

    //4.region point line rectangle
    private Object regionLock = new Object();
    /**
     * The touch handler lets each of the three lists grow to three entries at most through new
     * shapes.
     */
    public  ArrayList<Point> points;
    public  ArrayList<com.dalvitro.iruvc.utils.Line> lines;
    private ArrayList<Rect> rectangles;
    /**
     * Base layer holding the committed shapes. setRegionAndValueBitmap rebuilds it after list
     * changes, and it is copied under the live outline on every frame.
     */
    private Bitmap regionAndValueBitmap;

    //5.点线框移动变量
    private float startX;
    /**
     * startX and startY hold the press position, and endX and endY hold the latest move or release
     * position. Every offset is end minus start.
     */
    private float startY;
    private float endX;
    private float endY;
    /**
     * The shape picked on press. It is kept for the whole drag after being removed from its list.
     */
    private Line movingLine;
    /**
     * lineMoveType 0 shifts both endpoints by the offset. Type 1 shifts only the endpoint chosen
     * on press: lineMovePoint 0 is start, 1 is end.
     */
    private int lineMoveType;
    private int lineMovePoint;
    private Rect movingRectangle;
    /**
     * rectangleMoveType 0 moves the whole rectangle. Type 1 moves one edge: 0 left, 1 top, 2
     * right, 3 bottom. Type 2 moves a corner: 0 top-left, 1 top-right, 2 bottom-right, 3
     * bottom-left.
     */
    private int rectangleMoveType;
    private int rectangleMoveEdge;
    private int rectangleMoveCorner;

    private PopuImgMenu colorPW;
    /**
     * Set on a press that may place or pick up a point. It is cleared by the release that adds the
     * point.
     */
    boolean pointA;

    /**
     * Touch handling on the surface for placing, picking up and dragging temperature points, lines
     * and rectangles. It is active only while colorPW is showing.
     */
    private void initTempTouch(){
        svTemp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //改变 增加和调整 状态
                if (colorPW!= null && colorPW.isShow){
                    //识别选择区域
                    if (event.getAction()==MotionEvent.ACTION_DOWN) {
                        // This runs only on ACTION_DOWN and before the mode blocks below. Those
                        // blocks therefore handle the shape hit in this same event.
                        float x = event.getX();
                        float y = event.getY();
                        Point movingPoint;
                        movingPoint=getPoint(new Point((int)x,(int)y));
                        com.dalvitro.iruvc.utils.Line movingLine = getLine(new Point((int)x,(int)y));
                        Rect movingRectangle = getRectangle(new Point((int)x,(int)y));
                        if (movingPoint.equals(new Point())==false){
                            temperatureRegionMode = REGION_MODE_POINT;
                            colorPW.myImgAdapter.setChoosePos(2);
                            colorPW.myImgAdapter.notifyDataSetChanged();
                        } else if (movingLine.start!=null&&movingLine.end!=null){
                            temperatureRegionMode = REGION_MODE_LINE;
                            colorPW.myImgAdapter.setChoosePos(0);
                            colorPW.myImgAdapter.notifyDataSetChanged();
                        } else if (movingRectangle.equals(new Rect())==false){
                            temperatureRegionMode = REGION_MODE_RECTANGLE;
                            colorPW.myImgAdapter.setChoosePos(1);
                            colorPW.myImgAdapter.notifyDataSetChanged();
                        }
                    }

                    //绘制几何图形
                    if(temperatureRegionMode == REGION_MODE_RECTANGLE) {
                        // actionMode 0 means the press began on empty space and a new rectangle is
                        // drawn. actionMode 1 means an existing rectangle is being adjusted.
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            startX = event.getX();
                            startY = event.getY();
                            Rect movingRectangle = getRectangle(new Point((int)startX,(int)startY));
                            if(movingRectangle.equals(new Rect())) {
                                actionMode = 0;
                            }
                            else {
                                actionMode = 1;
                                // The local variable shadows the field of the same name, so the
                                // field is set through EditPhotoActivity.this.
                                EditPhotoActivity.this.movingRectangle = movingRectangle;
                                //点线框左上角
                                if(startX>(movingRectangle.left-18*2)&&startX<(movingRectangle.left+18*2)&&startY>(movingRectangle.top-18*2)&&startY<(movingRectangle.top+18*2)) {
                                    rectangleMoveType = 2;
                                    rectangleMoveCorner = 0;
                                }
                                //点线框右上角
                                else if(startX>(movingRectangle.right-18*2)&&startX<(movingRectangle.right+18*2)&&startY>(movingRectangle.top-18*2)&&startY<(movingRectangle.top+18*2)) {
                                    rectangleMoveType = 2;
                                    rectangleMoveCorner = 1;
                                }
                                //点线框右下角
                                else if(startX>(movingRectangle.right-18*2)&&startX<(movingRectangle.right+18*2)&&startY>(movingRectangle.bottom-18*2)&&startY<(movingRectangle.bottom+18*2)) {
                                    rectangleMoveType = 2;
                                    rectangleMoveCorner = 2;
                                }
                                //点线框左下角
                                else if(startX>(movingRectangle.left-18*2)&&startX<(movingRectangle.left+18*2)&&startY>(movingRectangle.bottom-18*2)&&startY<(movingRectangle.bottom+18*2)) {
                                    rectangleMoveType = 2;
                                    rectangleMoveCorner = 3;
                                }
                                //点线框左边
                                else if(startX>(movingRectangle.left-18*2)&&startX<(movingRectangle.left+18*2)) {
                                    rectangleMoveType = 1;
                                    rectangleMoveEdge = 0;
                                }
                                //点线框上边
                                else if(startY>(movingRectangle.top-18*2)&&startY<(movingRectangle.top+18*2)) {
                                    rectangleMoveType = 1;
                                    rectangleMoveEdge = 1;
                                }
                                //点线框右边
                                else if(startX>(movingRectangle.right-18*2)&&startX<(movingRectangle.right+18*2)) {
                                    rectangleMoveType = 1;
                                    rectangleMoveEdge = 2;
                                }
                                //点线框下边
                                else if(startY>(movingRectangle.bottom-18*2)&&startY<(movingRectangle.bottom+18*2)) {
                                    rectangleMoveType = 1;
                                    rectangleMoveEdge = 3;
                                }
                                else{
                                    rectangleMoveType = 0;
                                }
                                //4.1删除触碰点线框
                                synchronized(regionLock) {
                                    // The touched rectangle is taken out of the list before the
                                    // base bitmap is rebuilt. While dragging, the white outline
                                    // drawn over the base is the only copy on screen. Each adjust
                                    // branch on ACTION_UP adds it back with the new geometry.
                                    deleteRectangle(movingRectangle);
                                }

                                //4.11绘制底层
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                // Each frame first clears the surface to transparent so the
                                // previous outline does not stay on screen.
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                synchronized(regionLock) {
                                    setRegionAndValueBitmap();
                                }
                                // Source and destination are the same viewWidth x viewHeight area,
                                // so the base is copied 1:1 with no scaling.
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);

                                //4.12绘制触碰框
                                drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            // Returning true on ACTION_DOWN keeps the MOVE and UP events of this
                            // gesture coming to this listener.
                            return true;
                        }
                        // Move frames copy the cached base bitmap and draw only the live outline
                        // on top. The base is rebuilt only when a list changes.
                        if(event.getAction() == MotionEvent.ACTION_MOVE) {
                            endX = event.getX();
                            endY = event.getY();
                            //4.2增加点线框
                            if(actionMode == 0) {
                                // At most three rectangles are allowed. Once three exist, a new
                                // drag draws no outline, and the toast is shown on every move
                                // event.
                                if(rectangles.size()<3) {
                                    Canvas canvas = svTemp.getHolder().lockCanvas();
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                    canvas.drawBitmap(regionAndValueBitmap,
                                            new Rect(0, 0, viewWidth, viewHeight),
                                            new Rect(0, 0, viewWidth, viewHeight),
                                            null);
                                    drawRectangle(canvas, whitePaint, startX, startY, endX, endY);
                                    svTemp.getHolder().unlockCanvasAndPost(canvas);
                                }
                                else{
                                    showToast(com.mitezo.uti721.R.string.aty_text30_last);
                                }
                            }
                            else if(actionMode == 1) {
                                //4.3调整点线框
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                // Offsets are measured from the press position, not from the
                                // previous move event. Each frame redraws from the geometry
                                // captured on press.
                                float offsetX = endX - startX;
                                float offsetY = endY - startY;
                                //窗口
                                if(rectangleMoveType == 0) {
                                    drawRectangle(canvas, whitePaint, movingRectangle.left + offsetX, movingRectangle.top + offsetY, movingRectangle.right + offsetX, movingRectangle.bottom + offsetY);
                                }
                                //四条边
                                if(rectangleMoveType == 1) {
                                    //左
                                    if(rectangleMoveEdge == 0) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left + offsetX, movingRectangle.top, movingRectangle.right, movingRectangle.bottom);
                                    }
                                    //上
                                    if(rectangleMoveEdge == 1) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top + offsetY, movingRectangle.right, movingRectangle.bottom);
                                    }
                                    //右
                                    if(rectangleMoveEdge == 2) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top, movingRectangle.right + offsetX, movingRectangle.bottom);
                                    }
                                    //下
                                    if(rectangleMoveEdge == 3) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom + offsetY);
                                    }
                                }
                                //四个角
                                if(rectangleMoveType == 2) {
                                    //左上
                                    if(rectangleMoveCorner == 0) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left + offsetX, movingRectangle.top + offsetY, movingRectangle.right, movingRectangle.bottom);
                                    }
                                    //右上
                                    if(rectangleMoveCorner == 1) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top + offsetY, movingRectangle.right + offsetX, movingRectangle.bottom);
                                    }
                                    //右下
                                    if(rectangleMoveCorner == 2) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top, movingRectangle.right + offsetX, movingRectangle.bottom + offsetY);
                                    }
                                    //左下
                                    if(rectangleMoveCorner == 3) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left + offsetX, movingRectangle.top, movingRectangle.right, movingRectangle.bottom + offsetY);
                                    }
                                }
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            return true;
                        }

                        if(event.getAction() == MotionEvent.ACTION_UP) {
                            endX = event.getX();
                            endY = event.getY();
                            //4.4增加点线框
                            if(actionMode == 0) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                // Taking min and max lets the drag go in any direction and still
                                // gives left <= right and top <= bottom. Example: press (200, 150)
                                // and release (120, 300) give Rect(120, 150, 200, 300).
                                int left = (int) Math.min(startX, endX);
                                int right = (int) Math.max(startX, endX);
                                int top = (int) Math.min(startY, endY);
                                int bottom = (int) Math.max(startY, endY);
                                // A new rectangle is kept only if the drag exceeds 36 px on at
                                // least one axis, so a tap adds nothing. Example: press (100, 100)
                                // and release (130, 120) move 30 and 20 px, and nothing is added.
                                // A 100 px wide drag with no height still passes.
                                if(Math.abs(endX - startX)>18*2||Math.abs(endY - startY)>18*2) {
                                    if(rectangles.size()<3) {
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(left, top, right, bottom));
                                        }
                                    }
                                }
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            //4.5调整点线框
                            if(actionMode == 1) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                float offsetX = endX - startX;
                                float offsetY = endY - startY;
                                //窗口
                                if(rectangleMoveType == 0) {
                                    synchronized(regionLock) {
                                        // No swap is needed here because the same offset is added
                                        // to both sides. The int casts truncate toward zero.
                                        addRectangle(new Rect((int)(movingRectangle.left + offsetX),(int)(movingRectangle.top + offsetY),(int)(movingRectangle.right + offsetX),(int)(movingRectangle.bottom + offsetY)));
                                    }
                                }
                                //四个边
                                if(rectangleMoveType == 1) {
                                    //左
                                    if(rectangleMoveEdge == 0) {
                                        // Adding a float to an int field truncates the sum toward
                                        // zero, because the compound assignment narrows
                                        // implicitly. Example: left 100 with offsetX -10.7 becomes
                                        // 89.
                                        movingRectangle.left += offsetX;
                                        // If the moved edge passes the opposite one, the two are
                                        // swapped so that left <= right still holds. Example:
                                        // left=100, right=200 and offsetX=150 give left 250, which
                                        // is swapped to left 200, right 250.
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //上
                                    if(rectangleMoveEdge == 1) {
                                        movingRectangle.top += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //右
                                    if(rectangleMoveEdge == 2) {
                                        movingRectangle.right += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //下
                                    if(rectangleMoveEdge == 3) {
                                        movingRectangle.bottom += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                }
                                //四个角
                                if(rectangleMoveType == 2) {
                                    //左上角
                                    if(rectangleMoveCorner == 0) {
                                        // A corner moves two edges, so each axis is shifted and
                                        // swapped on its own. Dragging the top-left corner past
                                        // the bottom-right one flips both axes.
                                        movingRectangle.left += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        movingRectangle.top += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //右上角
                                    if(rectangleMoveCorner == 1) {
                                        movingRectangle.right += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        movingRectangle.top += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //右下角
                                    if(rectangleMoveCorner == 2) {
                                        movingRectangle.right += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        movingRectangle.bottom += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //左下角
                                    if(rectangleMoveCorner == 3) {
                                        movingRectangle.left += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        movingRectangle.bottom += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                }
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                        }
                        // DOWN and MOVE have already returned true above. UP and any other action
                        // end here with false.
                        return false;
                    }
                    //绘制直线
                    if(temperatureRegionMode == REGION_MODE_LINE) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            startX = event.getX();
                            startY = event.getY();
                            Line movingLine = getLine(new Point((int)startX,(int)startY));
                            if(movingLine.start!=null&&movingLine.end!=null) {
                                actionMode = 1;
                                // This stores the field, because the local shadows it.
                                EditPhotoActivity.this.movingLine = movingLine;
                                //点线框第一个点
                                if(startX>(movingLine.start.x-18*2)&&startX<(movingLine.start.x+18*2)&&startY>(movingLine.start.y-18*2)&&startY<(movingLine.start.y+18*2)) {
                                    lineMoveType = 1;
                                    lineMovePoint = 0;
                                }
                                //点线框第二个点
                                else if(startX>(movingLine.end.x-18*2)&&startX<(movingLine.end.x+18*2)&&startY>(movingLine.end.y-18*2)&&startY<(movingLine.end.y+18*2)) {
                                    lineMoveType = 1;
                                    lineMovePoint = 1;
                                }
                                else{
                                    lineMoveType = 0;
                                }
                                //4.6删除触碰点线框
                                synchronized(regionLock) {
                                    // As with rectangles, the touched line is removed here and
                                    // added back on ACTION_UP with the offset applied.
                                    deleteLine(movingLine);
                                }
                                //4.61绘制底层
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                //4.62绘制触碰框
                                if(movingLine.start.x>0&&movingLine.start.x<viewWidth&&
                                        movingLine.end.x>0&&movingLine.end.x<viewWidth&&
                                        movingLine.start.y>0&&movingLine.start.y<viewHeight&&
                                        movingLine.end.y>0&&movingLine.end.y<viewHeight) {
                                    // The line is drawn only when both endpoints lie strictly
                                    // inside the view. A coordinate of 0, or one equal to
                                    // viewWidth or viewHeight, fails the test.
                                    drawLine(canvas, whitePaint, movingLine.start.x, movingLine.start.y, movingLine.end.x, movingLine.end.y);
                                }
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            else{
                                actionMode = 0;
                            }
                            return true;
                        }
                        if(event.getAction() == MotionEvent.ACTION_MOVE) {
                            endX = event.getX();
                            endY = event.getY();
                            //4.2增加点线框
                            if(actionMode == 0) {
                                // At most three lines are allowed. At the limit the drag shows no
                                // preview, and the toast appears on release.
                                if(lines.size()<3) {
                                    Canvas canvas = svTemp.getHolder().lockCanvas();
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                    canvas.drawBitmap(regionAndValueBitmap,
                                            new Rect(0, 0, viewWidth, viewHeight),
                                            new Rect(0, 0, viewWidth, viewHeight),
                                            null);
                                    drawLine(canvas, whitePaint, startX, startY, endX, endY);
                                    svTemp.getHolder().unlockCanvasAndPost(canvas);
                                }
                            }
                            else if(actionMode == 1) {
                                //4.3调整点线框
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                synchronized(regionLock) {
                                    setRegionAndValueBitmap();
                                }
                                float offsetX = endX - startX;
                                float offsetY = endY - startY;
                                if(lineMoveType == 0) {
                                    drawLine(canvas, whitePaint, movingLine.start.x + offsetX, movingLine.start.y + offsetY, movingLine.end.x + offsetX, movingLine.end.y + offsetY);
                                }
                                else if(lineMoveType == 1) {
                                    //第一个点
                                    if(lineMovePoint == 0) {
                                        drawLine(canvas, whitePaint, movingLine.start.x + offsetX, movingLine.start.y + offsetY, movingLine.end.x, movingLine.end.y);
                                    }
                                    //第二个点
                                    else if(lineMovePoint == 1) {
                                        drawLine(canvas, whitePaint, movingLine.start.x, movingLine.start.y, movingLine.end.x + offsetX, movingLine.end.y + offsetY);
                                    }
                                }
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            return true;
                        }
                        if(event.getAction() == MotionEvent.ACTION_UP) {
                            endX = event.getX();
                            endY = event.getY();
                            //4.4增加点线框
                            if(actionMode == 0) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                // Lines use the same 36 px threshold as rectangles. Start and end
                                // are kept as pressed and released, not sorted, so a line's
                                // direction follows the drag.
                                if(Math.abs(endX - startX)>18*2||Math.abs(endY - startY)>18*2) {
                                    if(lines.size()<3) {
                                        Point start = new Point((int)startX,(int)startY);
                                        Point end = new Point((int)endX,(int)endY);
                                        synchronized(regionLock) {
                                            // A new line is added only if both endpoints satisfy 0
                                            // < x < viewWidth and 0 < y < viewHeight. Otherwise
                                            // the release adds nothing and shows no message.
                                            if(start.x>0&&start.x<viewWidth&&
                                                    end.x>0&&end.x<viewWidth&&
                                                    start.y>0&&start.y<viewHeight&&
                                                    end.y>0&&end.y<viewHeight) {
                                                addLine(new Line(start,end));
                                            }
                                        }
                                    }
                                    else{
                                        showToast(R.string.aty_text29_last);
                                    }
                                }
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            //4.5调整点线框
                            if(actionMode == 1) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                new Canvas(regionAndValueBitmap);
                                float offsetX = endX - startX;
                                float offsetY = endY - startY;
                                if(lineMoveType == 0) {
                                    synchronized(regionLock) {
                                        Point start = new Point((int)(movingLine.start.x + offsetX),(int)(movingLine.start.y + offsetY));
                                        Point end = new Point((int)(movingLine.end.x + offsetX),(int)(movingLine.end.y + offsetY));
                                        addLine(new Line(start,end));
                                    }
                                }
                                else if(lineMoveType == 1) {
                                    //第一个点
                                    if(lineMovePoint == 0) {
                                        synchronized(regionLock) {
                                            Point start = new Point((int)(movingLine.start.x + offsetX),(int)(movingLine.start.y + offsetY));
                                            Point end = new Point(movingLine.end.x,movingLine.end.y);
                                            addLine(new Line(start,end));
                                        }
                                    }
                                    //第二个点
                                    else if(lineMovePoint == 1) {
                                        synchronized(regionLock) {
                                            Point start = new Point(movingLine.start.x,movingLine.start.y);
                                            Point end = new Point((int)(movingLine.end.x + offsetX),(int)(movingLine.end.y + offsetY));
                                            addLine(new Line(start,end));
                                        }
                                    }
                                }
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                        }
                        return false;
                    }
                    //绘制点
                    if (temperatureRegionMode == REGION_MODE_POINT){
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            startX = event.getX();
                            startY = event.getY();
                            Point movingPoint = getPoint(new Point((int)startX,(int)startY));
                            if(movingPoint.equals(new Point())) {
                                actionMode = 0;
                                //判断是否大于3点
                                if (points.size()>=3){
                                    showToast(R.string.aty_text28_last);
                                }else {
                                    pointA = true;
                                }
                            }
                            else {
                                actionMode = 1;
                                //4.8删除触碰点
                                synchronized(regionLock) {
                                    // Pressing an existing point removes it, and it is re-added at
                                    // the release position. Removing first frees a slot, so the
                                    // limit of three is not checked here.
                                    deletePoint(movingPoint);
                                }
                                pointA = true;
                            }
                            if (pointA) {
                                //绘制底层
                                setRegionAndValueBitmap();
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                                drawPoint(canvas, whitePaint, startX, startY);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            return true;
                        }
                        if(event.getAction() == MotionEvent.ACTION_MOVE) {
                            endX = event.getX();
                            endY = event.getY();
                            if (pointA) {
                                //4.13调整点线框
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                drawPoint(canvas, whitePaint, endX, endY);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            return true;
                        }

                        if(event.getAction() == MotionEvent.ACTION_UP)
                        {
                            endX = event.getX();
                            endY = event.getY();
                            // pointA gates the rest of the gesture. It is set on a press that may
                            // place or pick up a point and cleared below once the point is added.
                            if (pointA) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                //4.9识别调整点
                                Point newPoint = new Point((int) (endX), (int) (endY));
                                addPoint(newPoint);
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                                pointA = false;
                            }
                        }

                    }
                }
                // When colorPW is null or not showing, nothing is handled here. Returning false
                // lets the view's own touch handling run.
                return false;
            }
        });
    }
}
