// Stand-in for Phoenix (com.guoxiaoxing.phoenix, not served): one picked picture. Parcelable for the
// preview screen's extras, Serializable for the list it returns.
package com.guoxiaoxing.phoenix.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class MediaEntity implements Parcelable, Serializable {
    private String localPath;
    private String editPath;
    private int fileType;
    private String mimeType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getLocalPath() {
        return localPath;
    }

    /** Path of the edited copy; empty when the picture was not edited. */
    public String getEditPath() {
        return editPath;
    }

    /** The picture to use: the edited copy if there is one, else the original. */
    public String getFinalPath() {
        return TextUtils.isEmpty(editPath) ? localPath : editPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(editPath);
        dest.writeInt(fileType);
        dest.writeString(mimeType);
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            MediaEntity e = new MediaEntity();
            e.localPath = in.readString();
            e.editPath = in.readString();
            e.fileType = in.readInt();
            e.mimeType = in.readString();
            return e;
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    public static final class Builder {
        private final MediaEntity entity = new MediaEntity();

        public Builder localPath(String path) {
            entity.localPath = path;
            return this;
        }

        public Builder fileType(int type) {
            entity.fileType = type;
            return this;
        }

        public Builder mimeType(String type) {
            entity.mimeType = type;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }
}
