/*
 * Holds a question's title and its Answer array, flattened into an Android Parcel in the order
 * title, answer count, then the answers. Category parcels arrays of questions, and each question
 * parcels its answers, so a whole category with its questions and answers moves as one parcel. The
 * CREATOR reads the answer array only when the count is positive.
 */
package com.evvemex.scan.future.model.palm;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvemex.scan.future.model.BaseModel;

public class Question extends BaseModel implements Parcelable {
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            Question question = new Question();

            question.title = source.readString();

            // The count of 0 stands for both null and empty answers, and in that case the read
            // stops after the count, leaving answers null.
            int length = source.readInt();
            if (length > 0) {
                Parcelable[] parcelableArray = source.readParcelableArray(Answer.class.getClassLoader());

                question.answers = new Answer[length];
                for (int i = 0 ; i < length ; i++)
                    question.answers[i] = (Answer) parcelableArray[i];
            }

            return question;
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public String title;

    public Answer[] answers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);

        // The count must come before the array because createFromParcel reads it first to decide
        // whether to read the array at all.
        if (this.answers == null || this.answers.length == 0)
            dest.writeInt(0);
        else {
            dest.writeInt(this.answers.length);
            dest.writeParcelableArray(this.answers, 0);
        }
    }
}
