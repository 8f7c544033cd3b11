/*
 * Plays drawable frames on an ImageView by chaining postDelayed callbacks, one per frame. Each
 * callback waits frameDelay milliseconds, sets the view's background and schedules the next frame.
 * Playback starts in the constructor, so the first frame appears after one delay. A listener gets
 * start, repeat, finish and pause events; stop only sets a flag, which the next pending callback
 * checks before it pauses.
 */
package com.my.freight.redpacket;

import android.widget.ImageView;

/**
 * 帧动画播放
 */
public class FrameAnimator {

    private static final int STATE_PAUSED = 0x04;
    private int state;

    private ImageView imageView;
    private int[] frames;
    private int frameDelay;
    /**
     * Index of the final frame; reaching it decides between looping back to 0 and finishing.
     */
    private int lastIndex;
    private boolean loop;
    /**
     * Index of the frame the pending callback would have shown when it saw the stop flag.
     */
    private int pausedFrame;
    private boolean stopRequested;

    private FrameAnimatorListener listener;

    /**
     * frames must not be empty, since lastIndex is frames.length - 1 (4 frames give lastIndex 3);
     * frameDelay is in milliseconds, as postDelayed expects.
     */
    public FrameAnimator(ImageView imageView, int[] frames, int frameDelay, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDelay = frameDelay;
        this.lastIndex = frames.length - 1;
        this.loop = loop;
        showFrame(0);
    }

    private void showFrame(final int index) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stop takes effect only when the next callback runs, so up to one frameDelay
                // can pass between stop and onPaused.
                if (stopRequested) {
                    if (stopRequested) {
                        state = STATE_PAUSED;
                        pausedFrame = index;

                        if (listener != null) {
                            listener.onPaused();
                        }
                    }
                    return;
                }
                // onStart fires every time frame 0 is shown, so when looping it fires again after
                // each onRepeat.
                if (index == 0) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                imageView.setBackgroundResource(frames[index]);
                // With 3 frames and loop true, frames 0, 1 and 2 show, then onRepeat fires and
                // frame 0 shows again; with loop false, onFinish fires after frame 2 and no
                // further callback is posted.
                if (index == lastIndex) {
                    if (loop) {
                        if (listener != null) {
                            listener.onRepeat();
                        }
                        showFrame(0);
                    } else {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                } else {
                    showFrame(index + 1);
                }
            }
        }, frameDelay);
    }

    public void setListener(FrameAnimatorListener listener) {
        this.listener = listener;
    }

    public void stopAnimation() {
        stop();
    }

    /**
     * Only sets the flag, and nothing here clears it, so a stopped animator stays stopped.
     */
    public void stop() {
        stopRequested = true;
    }

    public interface FrameAnimatorListener {
        void onStart();

        void onFinish();

        void onRepeat();

        void onPaused();
    }
}
