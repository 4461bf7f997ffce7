/*
 * Data base class whose toString returns the object's fields as Gson JSON, the same as BaseModel.
 */
package com.evvemex.scan.future.model;

import com.google.gson.Gson;

/**
 * 数据基类
 */
public class Model {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
