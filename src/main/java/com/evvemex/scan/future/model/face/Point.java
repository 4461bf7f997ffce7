/*
 * Builds a point from one JSON object; a missing coordinate gives 0. @Keep keeps the class and its
 * members through code shrinking.
 */
package com.evvemex.scan.future.model.face;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * One facial point in picture pixels, JSON {"x": .., "y": ..}.
 */
@Keep
public class Point {
    public int x;
    public int y;

    public Point(JSONObject jsonObject) {
        x = jsonObject.optInt("x");
        y = jsonObject.optInt("y");
    }
}
