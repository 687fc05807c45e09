/*
 * Stand-in for AdapterDelegate of the adapter-delegate library (com.ibbhub.adapterdelegate), which
 * no registry here serves: one kind of RecyclerView item, which says whether it takes an item,
 * makes its holder and binds it. Only the members the app calls.
 */
package com.ibbhub.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AdapterDelegate<T> {

    public abstract boolean isForViewType(@NonNull T items, int position);

    @NonNull
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder,
                                          @Nullable List<Object> payloads);

    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    }
}
