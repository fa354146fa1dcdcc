package app.util;

import android.app.Activity;
import android.view.View;

/**
 * Runs work after the activity's content view is laid out, by posting it to that view's queue.
 */
public class ContentPoster {

    public static void postToContentView(Activity activity, Runnable runnable) {
        View content = activity.findViewById(android.R.id.content);
        content.post(runnable);
    }
}
