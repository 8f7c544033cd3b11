/*
 * Checks the listener callbacks of FrameAnimator as the main looper advances in 50 ms steps, one
 * step per frame of a two-frame animation. Callback names are collected in events, so their order
 * can be compared as a single string. No start method is ever called, so constructing the animator
 * is what sets it running.
 */
package com.my.freight.redpacket;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimatorTest {

    private final List<String> events = new ArrayList<>();

    private FrameAnimator animator(ImageView view, boolean loop) {
        FrameAnimator animator = new FrameAnimator(view,
                new int[]{android.R.drawable.star_on, android.R.drawable.star_off}, 50, loop);
        animator.setListener(new FrameAnimator.FrameAnimatorListener() {
            public void onStart() { events.add("start"); }
            public void onFinish() { events.add("finish"); }
            public void onRepeat() { events.add("repeat"); }
            public void onPaused() { events.add("paused"); }
        });
        return animator;
    }

    private static ImageView shownImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        return view;
    }

    private static void tick() {
        // Advances the main looper by one frame interval, which runs whatever the animator posted
        // for that time.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsEachFrameOnceWithoutLoop() {
        animator(shownImage(), false);
        tick();
        tick();
        tick();
        assertEquals("[start, finish]", events.toString());
    }

    @Test
    public void loopsUntilStoppedAtTheNextTick() {
        FrameAnimator animator = animator(shownImage(), true);
        tick();
        tick();
        tick();
        // When looping, the third tick wraps back to the first frame and reports repeat followed
        // by a fresh start.
        assertEquals("[start, repeat, start]", events.toString());
        animator.stop();
        // stop() reports nothing at once; the paused event only comes out on a later tick.
        assertEquals(3, events.size());
        tick();
        tick();
        assertEquals("[start, repeat, start, paused]", events.toString());
    }
}
