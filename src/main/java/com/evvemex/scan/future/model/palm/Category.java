/*
 * Holds a category's integer type and its array of Question objects, and flattens them into an
 * Android Parcel. The CREATOR reads the type, then an element count, then, only when the count is
 * positive, a parcelable array whose entries are cast back to Question. EXTRA_TAG and the four
 * integer constants are public values for callers to use.
 */
package com.evvemex.scan.future.model.palm;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvemex.scan.future.model.BaseModel;

public class Category extends BaseModel implements Parcelable {
    public static final String EXTRA_TAG = "Category";

    public static final int LIFE = 1;
    public static final int HEART = 2;
    public static final int MARRIAGE = 3;
    public static final int HEAD = 4;

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            Category category = new Category();

            category.type = source.readInt();

            // The count written by writeToParcel decides whether an array follows; on 0 nothing
            // more is read and questions stays null.
            int length = source.readInt();
            if (length > 0) {
                Parcelable[] parcelableArray = source.readParcelableArray(Question.class.getClassLoader());

                category.questions = new Question[length];
                for (int i = 0 ; i < length ; i++)
                    category.questions[i] = (Question) parcelableArray[i];
            }

            return category;
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public int type;

    public Question[] questions;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);

        // A null array and an empty array are both written as count 0, so either one comes back
        // from a parcel as null.
        if (this.questions == null || this.questions.length == 0)
            dest.writeInt(0);
        else {
            dest.writeInt(this.questions.length);
            dest.writeParcelableArray(this.questions, 0);
        }
    }
}
