package com.mivorio.dev678369.app842750;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A thumbnail wanted by a view. The loaded image goes to the view only while the view's tag
 * still names the path; a recycled view tagged with another path keeps its own.
 */
final class ThumbnailRequest {
    final ImageView view;
    final String path;

    ThumbnailRequest(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    void deliver(BitmapDrawable thumbnail) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(thumbnail);
            view.setTag(null);
        }
    }
}
