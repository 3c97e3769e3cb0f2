// Stand-in for the HMS task result type (stubs/; not HUAWEI's code): holds a result or an exception for its listeners.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an asynchronous call: a result or an exception, handed to each listener added.
 * Listeners added before completion are called on completion, in the order they were added;
 * listeners added after completion are called at once. Only {@link StandInTask} completes a task.
 */
public class Task<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    Task() {
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
        return whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        return whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            }
        });
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        return whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }

    private Task<T> whenComplete(Runnable call) {
        synchronized (waiting) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    /** Stores the answer and calls the listeners waiting for it. A task completes once. */
    void complete(T value, Exception failure) {
        List<Runnable> calls;
        synchronized (waiting) {
            if (complete) {
                throw new IllegalStateException("task already complete");
            }
            complete = true;
            result = value;
            exception = failure;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
