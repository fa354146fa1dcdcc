package app.listeners;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/** A list item click listener that ignores the clicks that follow one within half a second. */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {

    private static final long MIN_INTERVAL_MILLIS = 500;
    private long lastClickTime;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return;
        }
        lastClickTime = now;
        onItemClicked(parent, view, position, id);
    }

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
