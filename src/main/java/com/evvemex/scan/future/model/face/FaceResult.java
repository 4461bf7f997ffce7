/*
 * Pairs an image_id string, mapped by Gson onto imageId, with an array of Face entries.
 */
package com.evvemex.scan.future.model.face;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FaceResult {
    @SerializedName("image_id")
    public String imageId;
    public Face[] faces;
}
