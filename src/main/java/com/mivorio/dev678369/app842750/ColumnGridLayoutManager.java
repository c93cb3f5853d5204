/*
 * A GridLayoutManager that treats the stored span count as a minimum. When DeviceUtils says
 * columns should scale, it raises the count so each column's width lands near a target. On attach
 * it keeps a weak reference to the RecyclerView and applies a computed count. If the view has no
 * width yet, a one-shot layout listener repeats the computation after layout. Detach clears the
 * reference, so later computations return the minimum.
 */
package com.mivorio.dev678369.app842750;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * A weak reference does not keep the RecyclerView reachable. It starts empty, so
     * computeSpanCount returns the minimum until the manager is attached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // The stored count is the minimum for every computation. A computed count is applied
        // through super.setSpanCount, so it never becomes the minimum.
        this.spanCount = spanCount;
    }

    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        super.setSpanCount(this.computeSpanCount(this.spanCount));
    }

    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * The target column width is the base width divided by the minimum count. It tries counts from
     * min to min+8. With width 1080, base 720 and min 2, the target is 360: count 2 gives diff
     * 180, count 3 gives 0 (best), count 4 gives 90, which is worse than the previous diff, so it
     * returns 3.
     */
    protected final int computeSpanCount(int minSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return minSpanCount;
        } else if (recyclerView.getWidth() == 0) {
            // A zero width means layout has not happened yet. The minimum is returned now and the
            // listener recomputes once a width exists.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            return minSpanCount;
        } else {
            Context context = recyclerView.getContext();
            if (DeviceUtils.shouldScaleColumns(context)) {
                int width = recyclerView.getWidth();
                int targetColumnWidth = DeviceUtils.getBaseWidth(context) / minSpanCount;
                int bestDiff = Integer.MAX_VALUE;
                int bestCount = minSpanCount;
                int previousDiff = Integer.MAX_VALUE;

                // Pick the column count whose width comes closest to the target, stopping once it moves away
                for (int extra = 0; extra < 9; ++extra) {
                    int count = minSpanCount + extra;
                    int diff = Math.abs(width / count - targetColumnWidth);
                    if (diff < bestDiff) {
                        bestCount = count;
                        bestDiff = diff;
                    } else if (diff > previousDiff) {
                        return bestCount;
                    }

                    previousDiff = diff;
                }

                return bestCount;
            } else {
                return minSpanCount;
            }
        }
    }

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The listener removes itself first so it runs once. Builds older than Jelly Bean only
         * have the older remove method name.
         */
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Going through the outer class's super.setSpanCount applies the computed count
            // without replacing the stored minimum.
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
