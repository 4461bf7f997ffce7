/*
 * A plain holder of four ints whose toString puts top before left. For example, top 10, left 20,
 * width 30 and height 40 give "10,20,30,40".
 */
package com.evvemex.scan.future.model.face;

import androidx.annotation.Keep;

/**
 * The face rectangle in picture pixels. toString is the form the backend takes back:
 * "top,left,width,height".
 */
@Keep
public class Rect {
    public int top;
    public int left;
    public int width;
    public int height;

    @Override
    public String toString() {
        return top + "," + left + "," + width + "," + height;
    }
}
