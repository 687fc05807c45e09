/*
 * A subclass supplies the folders, the file filter, the image loading and the preview start.
 * onViewCreated registers this fragment with TaHelper as image loader and delete listener, sets
 * the share provider name, then scans the folders into mData, which the grid adapter reads
 * directly. Choose state is each AlbumBean's isChecked plus the isChooseMode flag. Every change to
 * either is followed by an adapter notify, so the check boxes on screen match the data.
 */
package com.mitezo.uti721.uti260.view.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.event.AlbumTopEventBus;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Album tab: a thumbnail grid, newest first, of the files in the folders of buildAlbumSrc that
 * obtainFile accepts. A tap opens the preview; a long press, or the host's menu, enters choose mode,
 * where taps tick files for delete or share. The files of the n-th folder get modeType n.
 */
public abstract class AlbumFragment extends Fragment implements TaHelper.ImageLoader {
    private static final int COLUMNS = 4;

    public boolean isChooseMode = false;
    protected final ArrayList<AlbumBean> mData = new ArrayList<>();
    private final RecyclerView.Adapter<ItemHolder> adapter = new RecyclerView.Adapter<ItemHolder>() {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_260, parent, false);
            // Square-ish cells: the height is the screen width divided by COLUMNS, e.g. 1080 / 4 =
            // 270 px, so a cell is about as tall as a column is wide when the grid spans the
            // screen.
            view.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            AlbumBean bean = mData.get(position);
            loadOverrideImage(bean.path, holder.ivThumb);
            // The checked state is bound even while the box is hidden, so a recycled holder never
            // shows a stale tick once choose mode is entered.
            holder.cbCheck.setVisibility(isChooseMode ? View.VISIBLE : View.GONE);
            holder.cbCheck.setChecked(bean.isChecked);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    };

    public abstract List<File> buildAlbumSrc();

    public abstract Boolean obtainFile(File file);

    public abstract ITaDecoration buildDecoration();

    public abstract String fileProviderName();

    public abstract void loadOverrideImage(String path, ImageView imageView);

    @Override
    public abstract void loadImage(String path, ImageView imageView);

    public abstract void onChooseModeChange(boolean isChooseMode);

    public abstract void start2Preview(ArrayList<AlbumBean> data, int pos);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView rcList = new RecyclerView(inflater.getContext());
        rcList.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        rcList.setAdapter(adapter);
        return rcList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces any loader and delete listener set earlier on the TaHelper instance; both keep
        // a reference to this fragment.
        TaHelper.getInstance().imageLoader = this;
        TaHelper.getInstance().adapterListener = new TaHelper.AdapterListener() {
            @Override
            public void onAlubumDelete(AlbumBean bean) {
                // Removes only the first entry with the same path and notifies just that position.
                // The entry goes whether or not the file deletion succeeded; with no match, mData
                // is unchanged.
                FileUtils.delete(bean.path);
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).path.equals(bean.path)) {
                        mData.remove(i);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        };
        TaShareManager.getInstance().setFileProviderName(fileProviderName());
        loadFiles();
    }

    /**
     * Rebuilds mData from scratch, so any earlier ticks are lost; the folder's index in
     * buildAlbumSrc becomes the file's modeType.
     */
    private void loadFiles() {
        mData.clear();
        List<File> sources = buildAlbumSrc();
        for (int modeType = 0; modeType < sources.size(); modeType++) {
            File[] files = sources.get(modeType).listFiles();
            // listFiles gives null for a missing or unreadable folder; that folder is skipped and
            // the scan goes on.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // Subfolders are skipped. obtainFile must not return null, because its Boolean is
                // unboxed here.
                if (file.isFile() && obtainFile(file)) {
                    AlbumBean bean = new AlbumBean();
                    bean.path = file.getAbsolutePath();
                    bean.date = file.lastModified();
                    bean.modeType = modeType;
                    mData.add(bean);
                }
            }
        }
        // newest first; names carry the capture time, so they order files of the same time
        mData.sort((a, b) -> a.date != b.date ? Long.compare(b.date, a.date) : b.path.compareTo(a.path));
        // Example of the sort: dates 2000 and 1000 come out in that order, and equal dates put
        // .../b.jpg before .../a.jpg. A full refresh is used because every position may have
        // moved.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only redraws the grid; it neither calls onChooseModeChange nor posts the event, which the
     * long press does itself.
     */
    public void enterChoose() {
        isChooseMode = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Clearing the flag and then every tick leaves a single full redraw, from setAllChecked, with
     * all boxes hidden.
     */
    public void cancelChoose() {
        isChooseMode = false;
        cancleAll();
    }

    public void chooseAll() {
        setAllChecked(true);
    }

    public void cancleAll() {
        setAllChecked(false);
    }

    private void setAllChecked(boolean checked) {
        for (AlbumBean bean : mData) {
            bean.isChecked = checked;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Ticked beans in grid order; an empty list when nothing is ticked.
     */
    private List<AlbumBean> chosen() {
        List<AlbumBean> list = new ArrayList<>();
        for (AlbumBean bean : mData) {
            if (bean.isChecked) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Asks, then deletes the chosen files.
     */
    public void showConfirmDelete() {
        // The chosen list is fixed when the dialog opens, so ticks changed while it shows do not
        // change what gets deleted.
        List<AlbumBean> list = chosen();
        if (list.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.aty_delete_mypreview)
                .setPositiveButton(R.string.aty_confirm_mypreview, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (AlbumBean bean : list) {
                            FileUtils.delete(bean.path);
                            // AlbumBean does not override equals, so this removes by identity,
                            // which matches because the chosen entries come from mData itself.
                            mData.remove(bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.aty_cancel_mypreview, null)
                .show();
    }

    /**
     * Shares the ticked paths in grid order and does nothing when none are ticked; choose mode
     * stays on.
     */
    public void processShare() {
        List<String> paths = new ArrayList<>();
        for (AlbumBean bean : chosen()) {
            paths.add(bean.path);
        }
        if (!paths.isEmpty()) {
            TaShareManager.getInstance().openShare(requireContext(), paths);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final CheckBox cbCheck;

        ItemHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb_album_item);
            cbCheck = itemView.findViewById(R.id.cb_check_album_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs while the item is being removed or is not yet bound, so a
                    // tap in that window is ignored.
                    int pos = getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (isChooseMode) {
                        mData.get(pos).isChecked = !mData.get(pos).isChecked;
                        adapter.notifyItemChanged(pos);
                    } else {
                        // The preview gets a copy, so later removals from mData do not shift its
                        // pages; at tap time pos indexes both lists alike.
                        start2Preview(new ArrayList<>(mData), pos);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = getBindingAdapterPosition();
                    // Returning false leaves the long press unconsumed, so in choose mode it acts
                    // as an ordinary tap on release.
                    if (isChooseMode || pos == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    // The pressed file is ticked before enterChoose, so the redraw that call
                    // triggers already shows it checked.
                    mData.get(pos).isChecked = true;
                    enterChoose();
                    onChooseModeChange(true);
                    // the host switches its header to the choose look
                    EventBus.getDefault().post(new AlbumTopEventBus());
                    return true;
                }
            });
        }
    }
}
