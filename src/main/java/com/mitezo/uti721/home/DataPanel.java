/*
 * Keeps the list of measuring objects and rebuilds one small white text row per entry whenever the
 * list changes. deleteData and updateData find entries by id, while rows are numbered by list
 * position, so deleting an entry renumbers the ones after it. Temperatures pass through
 * UnitUtil.tempText and so follow the unit chosen in the app's settings.
 */
package com.mitezo.uti721.home;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.uti721.beans.DataObj;
import com.mitezo.uti721.common.UnitUtil;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;
import com.mitezo.uti721.widgets.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of measuring objects of a photo with their readings: the value of a point, the highest,
 * lowest and average temperature of the others ("..." while a count runs).
 */
public class DataPanel extends BaseWidget {
    private LinearLayout lay_rows;
    /**
     * setDataList replaces this with the caller's list, so after that call both sides work on the
     * same list.
     */
    private List<DataObj> dataList = new ArrayList<DataObj>();

    public DataPanel(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        lay_rows = new LinearLayout(mContext);
        lay_rows.setOrientation(LinearLayout.VERTICAL);
        // Black at alpha 0x66, so the photo shows through behind the rows.
        lay_rows.setBackgroundColor(0x66000000);
        return lay_rows;
    }

    public void setDataList(ArrayList<DataObj> list) {
        dataList = list;
        refresh();
    }

    public List<DataObj> getDataList() {
        return dataList;
    }

    public void addData(DataObj obj) {
        dataList.add(obj);
        refresh();
    }

    /** Removes the entry with the object's id. */
    public void deleteData(DataObj obj) {
        for (int i = 0; i < dataList.size(); i++) {
            // Only the first entry with that id is removed; refresh still runs when none matches.
            if (dataList.get(i).id == obj.id) {
                dataList.remove(i);
                break;
            }
        }
        refresh();
    }

    /** Takes the readings (and counting state) of the object into the entry with its id. */
    public void updateData(DataObj obj) {
        for (DataObj entry : dataList) {
            // Every entry with the id is updated. The object itself is skipped when it is the
            // stored entry, since its fields already hold the values.
            if (entry.id == obj.id && entry != obj) {
                entry.maxTemp = obj.maxTemp;
                entry.minTemp = obj.minTemp;
                entry.averageTemp = obj.averageTemp;
                entry.maxPix = obj.maxPix;
                entry.minPix = obj.minPix;
                entry.isCounting = obj.isCounting;
            }
        }
        refresh();
    }

    private void refresh() {
        // All rows are dropped and rebuilt, so the display always matches the list order and size.
        lay_rows.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            TextView row = new TextView(mContext);
            row.setTextColor(Color.WHITE);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            row.setText(rowText(i + 1, dataList.get(i)));
            lay_rows.addView(row);
        }
    }

    private static String rowText(int n, DataObj obj) {
        String[] names = {"", "P", "L", "R", "O"};
        // Types 1 to 4 get a letter before the number, so the second entry of type 3 reads "R2";
        // any other type gets the number alone.
        String name = (obj.type > 0 && obj.type < names.length ? names[obj.type] : "") + n;
        if (obj.isCounting) {
            return name + " ...";
        }
        // A point shows one value, its maxTemp; every other type shows max, min and average on
        // separate lines.
        if (obj.type == 1) {
            return name + " " + LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_dataPanel_value) + UnitUtil.tempText(obj.maxTemp);
        }
        return name + "\n" + LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_dataPanel_max) + UnitUtil.tempText(obj.maxTemp)
                + "\n" + LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_dataPanel_min) + UnitUtil.tempText(obj.minTemp)
                + "\n" + LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_dataPanel_avg) + UnitUtil.tempText(obj.averageTemp);
    }
}
