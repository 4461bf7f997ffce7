/*
 * Reads only the code from decrypted reply JSON; Gson returns null for empty input.
 */
package com.evvemex.scan.future.network.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class EResponseCheck {
    public int code;

    public static EResponseCheck fromJSON(String json) {
        return new Gson().fromJson(json, EResponseCheck.class);
    }
}
