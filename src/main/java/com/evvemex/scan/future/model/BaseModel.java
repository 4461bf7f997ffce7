/*
 * Gives each subclass a toString that returns its fields as Gson JSON.
 */
package com.evvemex.scan.future.model;

import com.google.gson.Gson;

public class BaseModel {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
