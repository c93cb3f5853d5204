package com.mivorio.dev678369.app842750;

import android.app.Activity;
import android.view.MenuItem;

final class MenuActionHandler {
    private MenuActionHandler() {
    }

    /**
     * Returns true for an item it handled: Up finishes the screen. Other items are left to the
     * caller.
     */
    static boolean handleItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
