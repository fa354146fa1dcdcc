package app.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and ignores the clicks that follow it within half
 * a second, so a double tap doesn't open a screen twice.
 */
public abstract class ClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MILLIS = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return;
        }
        lastClickTime = now;
        handleClick(v);
    }

    public abstract void handleClick(View v);
}
