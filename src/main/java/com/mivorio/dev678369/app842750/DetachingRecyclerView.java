/*
 * A RecyclerView that removes its adapter whenever it is detached from the window.
 */
package com.mivorio.dev678369.app842750;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true to swapAdapter removes and recycles the views currently shown, along with
        // dropping the adapter.
        this.swapAdapter(null, true);
    }
}
