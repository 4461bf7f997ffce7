/*
 * Gson model of a user; the JSON key device_id fills userId and is_vip fills isVip.
 */
package com.evvemex.scan.future.model.user;

import androidx.annotation.Keep;

import com.evvemex.scan.future.model.Model;
import com.google.gson.annotations.SerializedName;

@Keep
public class User extends Model {
    @SerializedName("device_id")
    public String userId;

    @SerializedName("is_vip")
    public boolean isVip;
}
