// Stand-in for MPAndroidChart's Easing: the easing curves a chart animation can run on. The
// "back" curves overshoot: they dip below the start (In), pass beyond the end (Out), or both.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /**
     * How far the back curves overshoot.
     */
    private static final float OVERSHOOT = 1.70158f;

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInBack = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
        }
    };

    public static final EasingFunction EaseOutBack = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return 1 - EaseInBack.getInterpolation(1 - t);
        }
    };

    public static final EasingFunction EaseInOutBack = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            if (t < 0.5f) {
                return EaseInBack.getInterpolation(2 * t) / 2;
            }
            return (1 + EaseOutBack.getInterpolation(2 * t - 1)) / 2;
        }
    };
}
