/*
 * A Parcelable that carries no fields. writeToParcel writes nothing and CREATOR reads nothing
 * back, so every item rebuilt from a parcel is a new, empty AudioItem.
 */
package com.mivorio.dev716526.app773243;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            // Gives an array of nulls of the requested size, as the Parcelable contract expects.
            return new AudioItem[size];
        }
    };
}
