/*
 * Stand-in for ListDelegationAdapter of the adapter-delegate library (com.ibbhub.adapterdelegate),
 * which no registry here serves: a RecyclerView adapter over a list that hands each position to the
 * first delegate taking it; a delegate's index is its view type.
 */
package com.ibbhub.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListDelegationAdapter<T extends List<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AdapterDelegate<T>> delegates = new ArrayList<>();
    protected T items;

    @SafeVarargs
    public ListDelegationAdapter(AdapterDelegate<T>... delegates) {
        Collections.addAll(this.delegates, delegates);
    }

    public void setItems(T items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No delegate for the item at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegates.get(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
