package com.evvemex.scan.future.callback;

/**
 * Callback class
 */

public interface ProgressListener {

    /**
     * Called when progress changes.
     *
     * @param progress Current progress
     */
    public void onProgress(int progress);
}
