/*
 * A Parcelable with no state. writeToParcel writes nothing and createFromParcel reads nothing,
 * returning a fresh instance. Because the constructor is private, only CREATOR makes instances.
 */
package com.mivorio.dev678369.app842750;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public final AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }

        public final AudioItem createFromParcel(final Parcel parcel) {
            return new AudioItem();
        }
    };

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(final Parcel parcel, final int flags) {
    }

    private AudioItem() {
    }
}
