// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo.model;

/**
 * Upload progress: bytes written so far out of totalSize (-1 when unknown).
 */
public class Progress {

    public long totalSize;
    public long currentSize;
    public float fraction;

    public interface Action {
        void call(Progress progress);
    }

    /** Adds writeSize bytes to the progress and hands it to the action. */
    public static void changeProgress(Progress progress, long writeSize, Action action) {
        progress.currentSize += writeSize;
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        // Reported on every chunk, unlike OkGo, which throttles progress refreshes.
        action.call(progress);
    }
}
