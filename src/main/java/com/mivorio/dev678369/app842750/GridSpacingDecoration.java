package com.mivorio.dev678369.app842750;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts a gap of the given dp between grid cells: each cell takes half of it on every side.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfGap;

    public GridSpacingDecoration(Context context, float gapDp) {
        halfGap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapDp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
