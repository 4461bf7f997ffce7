/*
 * Holds a result screen's data (an image resource id, a title, content text and an age) and
 * flattens it into an Android Parcel. The CREATOR reads the fields back in exactly the order
 * writeToParcel writes them. EXTRA_TAG is a public string constant for callers to use.
 */
package com.evvemex.scan.future.model.palm;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvemex.scan.future.model.BaseModel;

public class Result extends BaseModel implements Parcelable {
    public static final String EXTRA_TAG = "Result";

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            Result result = new Result();

            result.imageRes = source.readInt();

            result.title = source.readString();
            result.content = source.readString();

            result.age = source.readInt();

            return result;
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    public int imageRes;

    public String title;
    public String content;

    public int age;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written order is imageRes, title, content, age; adding a field means adding it at the same
     * position in both this method and createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imageRes);

        dest.writeString(this.title);
        dest.writeString(this.content);

        dest.writeInt(this.age);
    }
}
