/*
 * Holds an answer as two strings, image and result, and flattens them into an Android Parcel. The
 * CREATOR reads the strings back in the same order that writeToParcel writes them. Question
 * parcels arrays of these objects.
 */
package com.evvemex.scan.future.model.palm;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvemex.scan.future.model.BaseModel;

public class Answer extends BaseModel implements Parcelable {
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            Answer answer = new Answer();

            answer.image = source.readString();
            answer.result = source.readString();

            return answer;
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };


    public String image;

    public String result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, image then result, must match the reads in createFromParcel, because a
        // Parcel stores values by position and not by name.
        dest.writeString(this.image);

        dest.writeString(this.result);
    }
}
