package com.mivorio.dev678369.app842750;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class Gallery186623$1 implements DialogInterface.OnClickListener {

    final Gallery186623 activity;

    Gallery186623$1(Gallery186623 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // Both dialog buttons share this listener. Only the positive one asks for permission,
        // using the request code the activity stored before showing the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    activity.permissionRequestCode);
        }
    }
}
