/*
 * Callback that reports bytes so far, total length and a finished flag.
 */
package com.dradenix.repairphotos.mvp.model.http.response;

public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean isFinish);
}
