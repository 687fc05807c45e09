/*
 * Binds each ImgBean in the list to an inflated menu row, setting its icon and title and giving
 * the row at choosePos an orange rounded background. The click listener is attached once per
 * holder. It reports the row's current adapter position to the OnItemOnclickListenter passed in.
 */
package com.mitezo.uti721.uti260.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.bean.ImgBean;

import java.util.List;

/**
 * Rows of a picture menu (icon and title); the chosen row is highlighted, none when the chosen
 * position is -1. A tap reports the row's position.
 */
public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.Holder> {
    private final Context context;
    private final List<ImgBean> list;
    private final OnItemOnclickListenter listener;
    /**
     * Row to highlight; -1, or any other value outside the list, highlights nothing.
     */
    private int choosePos;

    public interface OnItemOnclickListenter {
        void onClick(int position);
    }

    public ImgAdapter(Context context, List<ImgBean> list, OnItemOnclickListenter listener, int choosePos) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.choosePos = choosePos;
    }

    /**
     * Only stores the position; the highlight moves when rows are bound again, for example after a
     * notify call.
     */
    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_img_menu_260, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImgBean bean = list.get(position);
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvTitle.setText(bean.getTitleName());
        // Resource 0 clears the background. A recycled row needs this so it does not keep a
        // highlight from the row it showed before.
        holder.itemView.setBackgroundResource(position == choosePos ? R.drawable.r5_bg_orange : 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        Holder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon_img_menu_item);
            tvTitle = itemView.findViewById(R.id.tv_title_img_menu_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays right after items move. NO_POSITION, for a row being removed or not
                    // yet laid out, is ignored.
                    int pos = getBindingAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onClick(pos);
                    }
                }
            });
        }
    }
}
