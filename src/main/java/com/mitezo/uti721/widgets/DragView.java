package com.mitezo.uti721.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.DataObj;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.common.ToastUtil;
import com.mitezo.uti721.common.UnitUtil;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of measuring objects over a photo: at most six points, lines, rectangles and ovals
 * that the user moves and sizes. A line is drawn between two end handles (type 6) that move on
 * their own. One object has the focus: the one last added or touched.
 */
public class DragView extends RelativeLayout {
    public static final int MAX_OBJ = 6;

    /** Id of the object that has the focus, -1 for none. */
    public int focusId = -1;
    public MoveLayout.DeleteMoveLayout mDeleteMoveLayout;

    private final List<Obj> objs = new ArrayList<Obj>();
    private int nextId = 1;

    /** The views of one object: its box, or a line body with its two handles. */
    private static class Obj {
        DataObj data;
        MoveLayout box;
        View lineBody;
        MoveLayout handleA;
        MoveLayout handleB;
    }

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds an object with the view as its body, at the DataObj's bounds, and gives it a new id and
     * the focus; a line gets its two handles (at its top-left and bottom-right corners unless its
     * childList holds them). Returns the DataObj, or null (with a note) when six are there already.
     */
    public DataObj addDragView(View view, DataObj dataObj, MoveLayout.MovedListener movedListener) {
        if (objs.size() >= MAX_OBJ) {
            ToastUtil.showShortMsg(getContext(), LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.obj_limitTips_max));
            return null;
        }
        dataObj.id = nextId++;
        Obj obj = new Obj();
        obj.data = dataObj;
        if (dataObj.type == 2) {
            int half = DeviceUtil.dip2px(getContext(), 15);
            if (dataObj.childList == null || dataObj.childList.size() < 2) {
                dataObj.childList = new ArrayList<DataObj>();
                dataObj.childList.add(handleAt(dataObj.left, dataObj.top, half));
                dataObj.childList.add(handleAt(dataObj.right, dataObj.bottom, half));
            }
            obj.lineBody = view;
            addView(view, new LayoutParams(0, DeviceUtil.dip2px(getContext(), 3)));
            obj.handleA = addBox(new FocusView(getContext()), dataObj.childList.get(0), dataObj, movedListener);
            obj.handleB = addBox(new FocusView(getContext()), dataObj.childList.get(1), dataObj, movedListener);
            placeLine(obj);
        } else {
            obj.box = addBox(view, dataObj, null, movedListener);
        }
        objs.add(obj);
        setFocus(dataObj.id);
        return dataObj;
    }

    private DataObj handleAt(int x, int y, int half) {
        DataObj h = new DataObj();
        h.left = x - half;
        h.top = y - half;
        h.right = x + half;
        h.bottom = y + half;
        h.isFixedSize = true;
        return h;
    }

    private MoveLayout addBox(View view, DataObj data, DataObj parent, MoveLayout.MovedListener movedListener) {
        if (parent != null) {
            data.type = 6;
            data.id = nextId++;
            data.parentObj = parent;
            view.setBackground(getContext().getDrawable(R.drawable.shap_obj_point));
        }
        MoveLayout box = new MoveLayout(getContext(), this, view, data, movedListener);
        LayoutParams lp = new LayoutParams(Math.max(data.right - data.left, data.minwidth),
                Math.max(data.bottom - data.top, data.minheight));
        lp.leftMargin = data.left;
        lp.topMargin = data.top;
        addView(box, lp);
        return box;
    }

    /** Lays the line body from the centre of one handle to the centre of the other. */
    private void placeLine(Obj obj) {
        LayoutParams a = (LayoutParams) obj.handleA.getLayoutParams();
        LayoutParams b = (LayoutParams) obj.handleB.getLayoutParams();
        float ax = a.leftMargin + a.width / 2f;
        float ay = a.topMargin + a.height / 2f;
        float bx = b.leftMargin + b.width / 2f;
        float by = b.topMargin + b.height / 2f;
        LayoutParams lp = (LayoutParams) obj.lineBody.getLayoutParams();
        lp.width = Math.max(1, Math.round((float) Math.hypot(bx - ax, by - ay)));
        lp.leftMargin = Math.round((ax + bx) / 2 - lp.width / 2f);
        lp.topMargin = Math.round((ay + by) / 2 - lp.height / 2f);
        obj.lineBody.setLayoutParams(lp);
        obj.lineBody.setRotation((float) Math.toDegrees(Math.atan2(by - ay, bx - ax)));
    }

    void onMoved(MoveLayout box) {
        for (Obj obj : objs) {
            if (obj.handleA == box || obj.handleB == box) {
                placeLine(obj);
            }
        }
    }

    void setFocus(MoveLayout box) {
        setFocus(box.dataObj.parentObj != null ? box.dataObj.parentObj.id : box.mId);
    }

    private void setFocus(int id) {
        focusId = id;
        for (Obj obj : objs) {
            boolean focused = obj.data.id == id;
            for (View v : new View[]{obj.box, obj.lineBody, obj.handleA, obj.handleB}) {
                if (v instanceof MoveLayout) {
                    ((MoveLayout) v).body.setSelected(focused);
                } else if (v != null) {
                    v.setSelected(focused);
                }
            }
        }
    }

    /** Removes the object with the id (if there is one) and reports it to mDeleteMoveLayout. */
    public void onDeleteMoveLayout(int id) {
        for (Obj obj : objs) {
            if (obj.data.id == id) {
                removeView(obj.box);
                removeView(obj.lineBody);
                removeView(obj.handleA);
                removeView(obj.handleB);
                objs.remove(obj);
                if (focusId == id) {
                    focusId = -1;
                }
                if (mDeleteMoveLayout != null) {
                    mDeleteMoveLayout.onDeleteMoveLayout(id);
                }
                return;
            }
        }
    }

    public void clearAllObj() {
        for (Obj obj : new ArrayList<Obj>(objs)) {
            onDeleteMoveLayout(obj.data.id);
        }
    }

    /** Shows the object's highest temperature on it (on a line, by its second handle). */
    public void updateTemp(DataObj dataObj) {
        for (Obj obj : objs) {
            if (obj.data.id == dataObj.id) {
                MoveLayout box = obj.box != null ? obj.box : obj.handleB;
                box.label.setText(UnitUtil.tempText(dataObj.maxTemp));
                return;
            }
        }
    }
}
