package com.mitezo.uti721.uti260.view.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of the album: its path, its day (ms), whether it is chosen, and modeType, 0 for a file
 * of the UTi260 folder and 1 for one of the UTi120 folder.
 */
public class AlbumBean implements Parcelable {
    public String path;
    public long date;
    public boolean isChecked;
    public int modeType;

    public AlbumBean() {
    }

    protected AlbumBean(Parcel in) {
        path = in.readString();
        date = in.readLong();
        isChecked = in.readByte() != 0;
        modeType = in.readInt();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(date);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(modeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            return new AlbumBean(in);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };
}
