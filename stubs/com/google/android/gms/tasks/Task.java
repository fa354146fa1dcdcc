// Stand-in for Google Play services' com.google.android.gms.tasks.Task: the result (or failure) of
// work the sign-in stand-in has already done; listeners are called on the main thread, later, as
// the real Task does.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        if (exception == null)
            mainHandler.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (exception != null)
            mainHandler.post(() -> listener.onFailure(exception));
        return this;
    }
}
