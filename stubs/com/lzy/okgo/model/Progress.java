// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo.model;

import android.os.SystemClock;

/**
 * Upload progress: bytes written so far out of totalSize (-1 when unknown).
 */
public class Progress {

    /** Reports to the action at most this often, except for the last chunk. */
    private static final long REFRESH_INTERVAL_MS = 100;

    public long totalSize = -1;
    public long currentSize;
    public float fraction;
    private long lastRefreshTime;

    public interface Action {
        void call(Progress progress);
    }

    public Progress() {
    }

    /** Adds writeSize bytes to the progress and hands it to the action. */
    public static Progress changeProgress(Progress progress, long writeSize, Action action) {
        progress.currentSize += writeSize;
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        long now = SystemClock.elapsedRealtime();
        boolean done = progress.totalSize > 0 && progress.currentSize >= progress.totalSize;
        if (done || now - progress.lastRefreshTime >= REFRESH_INTERVAL_MS) {
            progress.lastRefreshTime = now;
            if (action != null) action.call(progress);
        }
        return progress;
    }
}
