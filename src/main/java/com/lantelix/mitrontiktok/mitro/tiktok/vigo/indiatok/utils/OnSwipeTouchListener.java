/*
 * Callers subclass this listener and override the four empty swipe methods. Every touch event goes
 * to a GestureDetector. When a gesture ends in a fling, the detector calls the inner listener's
 * onFling, which compares the start and end points and calls one of those methods.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports flings on a view as swipes in one of four directions. Touches are only watched, never
 * consumed, so the view still scrolls and clicks as usual.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Distances come from getX/getY and the velocity comes from the detector, so these limits are
     * in pixels and pixels per second, not dp. On a dense screen the same limit covers a shorter
     * physical distance.
     */
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    /**
     * These are the override points; by default a swipe does nothing.
     */
    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * The larger of the two movements decides the direction; it must pass both thresholds.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // With a missing start event no direction can be measured, so the fling is ignored.
            if (e1 == null || e2 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Example: a move of 150 px right and 40 px down at 800 px/s calls onSwipeRight. A tie
            // between the two axes goes to the vertical branch, because this test is strict.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // A fling that is mostly horizontal but too short or too slow reports nothing; it
                // is not retried as a vertical swipe.
                if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
            } else if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                // Screen y grows downward, so a positive diffY is a swipe toward the bottom.
                if (diffY > 0) {
                    onSwipeBottom();
                } else {
                    onSwipeTop();
                }
                return true;
            }
            return false;
        }
    }
}
