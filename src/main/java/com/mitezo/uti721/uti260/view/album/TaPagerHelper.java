/*
 * Reports page changes along two paths. findTargetSnapPosition reports the target as soon as a
 * fling picks it. The scroll listener added in attachToRecyclerView reports the snapped view's
 * position once scrolling goes idle. So one fling can report the same page twice: first when the
 * fling starts and again when it settles.
 */
package com.mitezo.uti721.uti260.view.album;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the preview list one page at a time and tells the listener which page is in view, after a
 * fling and after a slow drag that settles.
 */
public class TaPagerHelper extends PagerSnapHelper {
    /**
     * May stay null; both reporting paths check it before calling.
     */
    private PageHelperListener listener;

    public interface PageHelperListener {
        void onPageChanged(int position);
    }

    public void setListener(PageHelperListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // A null RecyclerView only detaches the helper in super, so no scroll listener is added.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    // Idle follows both a settled fling and a slow drag released without a fling;
                    // findSnapView gives the view closest to the snap point.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() != null) {
                        View view = findSnapView(rv.getLayoutManager());
                        if (view != null && listener != null) {
                            listener.onPageChanged(rv.getLayoutManager().getPosition(view));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // NO_POSITION comes back when super cannot pick a target, for example with no items, and
        // nothing is reported then.
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (position != RecyclerView.NO_POSITION && listener != null) {
            listener.onPageChanged(position);
        }
        return position;
    }
}
