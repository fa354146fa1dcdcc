package app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a view from its current opacity to a given one and keeps it there when done.
 */
public class FadeAnimation extends AlphaAnimation {
    private final View view;

    public FadeAnimation(View view, float toAlpha) {
        super(view.getAlpha(), toAlpha);
        this.view = view;
        setFillAfter(true);
    }

    public void startWithDuration(long durationMillis) {
        setDuration(durationMillis);
        view.startAnimation(this);
    }

    /**
     * A listener that only cares about the end of the animation: start and repeat are of no
     * interest to it, so they do nothing here.
     */
    public static abstract class AnimationEndAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // only the end matters
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // only the end matters
        }
    }
}
