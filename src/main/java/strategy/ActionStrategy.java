package strategy;

import android.content.Context;
import android.content.Intent;

/** The work ActionReceiver runs, off the main thread, for one broadcast action. */
public interface ActionStrategy {

    void execute(Context context, Intent intent);
}
