/*
 * Feeds a list of SelectorBean items to an AdapterView, showing each one's name beside a checkbox
 * that mirrors its isCheck flag. Callers supply data with setList and mark one choice with
 * setCheckedItem. Both call notifyDataSetChanged, so the visible rows rebind through getView.
 */
package com.mitezo.uti721.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.SelectorBean;

import java.util.ArrayList;
import java.util.List;

public class ListSelectorAdapt extends BaseAdapter {
    private Context mContext;
     List<SelectorBean> list=new ArrayList<SelectorBean>();
     public ListSelectorAdapt(Context context) {
         this.mContext = context;
     }

     /**
      * Keeps the caller's list object itself, not a copy, so later changes the caller makes to it
      * show up on the next redraw.
      */
     public void setList(List<SelectorBean> list){
         this.list=list;
         notifyDataSetChanged();
     }

     /**
      * Single choice: every bean whose id matches item.id is checked and all others are cleared,
      * so several beans sharing one id would all show as checked.
      */
     public void setCheckedItem(SelectorBean item){
         for (SelectorBean bean: list
              ) {
             if (item.id==bean.id)
                 bean.isCheck=true;
             else bean.isCheck=false;
         }
         notifyDataSetChanged();
     }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       SelectorBean item=(SelectorBean)getItem(position);

        Holder holder;
        // Rows are recycled. A fresh row is inflated once and its views are cached in a Holder set
        // as its tag, and a reused row takes its Holder back instead of searching for its views
        // again.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seletor_list_item, null);
            holder = new Holder();
            holder.checkBox=(CheckBox)convertView.findViewById(R.id.cb);
            holder.txt_name=(TextView)convertView.findViewById(R.id.txt_title);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        holder.txt_name.setText(item.name);

        holder.checkBox.setChecked(item.isCheck);


        return convertView;
    }

    public class Holder{
        TextView txt_name;
        CheckBox checkBox;
    }
}
