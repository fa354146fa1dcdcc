package app.billing;

import java.util.concurrent.Future;

import app.logging.BillingLogger;

/**
 * Cancels the given task if it has not finished yet and then runs the timeout callback, if any.
 */
public final class TimeoutCanceller implements Runnable {
    public final Future task;
    public final Runnable onTimeout;
    
    public TimeoutCanceller(Future task, Runnable onTimeout) {
        this.task = task;
        this.onTimeout = onTimeout;
    }
    
    @Override
    public final void run() {
        // Only a task still pending is cancelled. A task that already finished or was cancelled
        // does not trigger the callback.
        if (!task.isDone() && !task.isCancelled()) {
            // Passing true interrupts the task's thread if it is running.
            task.cancel(true);
            BillingLogger.log("BillingClient", "Async task is taking too long, cancel it!");
            if (onTimeout != null) onTimeout.run();
        }
    }
}
