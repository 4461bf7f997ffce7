/*
 * Gson target for a scan reply: each capitalised JSON key (Talent, Love, Wealth, Family) maps to a
 * string array field through SerializedName. It is not Parcelable.
 */
package com.evvemex.scan.future.model.palm;

import com.evvemex.scan.future.model.BaseModel;
import com.google.gson.annotations.SerializedName;

public class ScanResult extends BaseModel {
    @SerializedName("Talent")
    public String[] talent;

    @SerializedName("Love")
    public String[] love;

    @SerializedName("Wealth")
    public String[] wealth;

    @SerializedName("Family")
    public String[] family;
}
