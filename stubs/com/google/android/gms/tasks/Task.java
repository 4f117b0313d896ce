// Stand-in for the Task type that the segmentation library returns: runs its work on a background
// thread and reports the result to the success or failure listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class Task<T> {

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception failure;

    /** Starts {@code work} on a new background thread. */
    public static <T> Task<T> run(String name, Callable<T> work) {
        Task<T> task = new Task<>();
        Thread thread = new Thread(() -> {
            try {
                task.finish(work.call(), null);
            } catch (Exception e) {
                task.finish(null, e);
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    private void finish(T value, Exception error) {
        List<OnSuccessListener<? super T>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (this) {
            complete = true;
            result = value;
            failure = error;
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        if (error == null) {
            for (OnSuccessListener<? super T> listener : onSuccess) listener.onSuccess(value);
        } else {
            for (OnFailureListener listener : onFailure) listener.onFailure(error);
        }
    }

    /** Called at once when the task has already succeeded. */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (failure == null) listener.onSuccess(result);
        return this;
    }

    /** Called at once when the task has already failed. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (failure != null) listener.onFailure(failure);
        return this;
    }
}
