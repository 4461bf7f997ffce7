/*
 * Holds one FaceResultModel in a lazily created process-wide instance so several callers can share
 * a result; result stays null until some caller assigns it.
 */
package com.evvemex.scan.future.facescan;

import com.evvemex.scan.future.model.FaceResultModel;

public class FaceResultHolder {
    public FaceResultModel result;

    private static FaceResultHolder instance;

    private FaceResultHolder() {
    }

    public static FaceResultHolder getInstance() {
        if (instance == null) {
            synchronized (FaceResultHolder.class) {
                if (instance == null) {
                    instance = new FaceResultHolder();
                }
            }
        }
        return instance;
    }
}
