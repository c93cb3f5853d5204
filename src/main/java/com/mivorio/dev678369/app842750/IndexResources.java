package com.mivorio.dev678369.app842750;

import android.content.Context;

final class IndexResources {
    private IndexResources() {
    }

    /**
     * The screen's index array, <screen class name>_photo_index_files, or 0 when there is none.
     */
    static int getIndexResId(Context context) {
        return context.getResources().getIdentifier(
                context.getClass().getSimpleName() + "_photo_index_files", "array", context.getPackageName());
    }
}
