// Stand-in helper for the HMS task type (stubs/; not HUAWEI's code): lets the other stand-ins complete a Task, later.
package com.huawei.hmf.tasks;

import com.huawei.hms.standin.StandIn;

/**
 * A task the stand-ins complete. {@link #succeed} and {@link #fail} complete it at once, so they are
 * only called from inside an answer already posted with {@code StandIn.later}; the static helpers
 * post the answer themselves.
 */
public final class StandInTask<T> extends Task<T> {

    public void succeed(T result) {
        complete(result, null);
    }

    public void fail(Exception e) {
        if (e == null) {
            throw new NullPointerException("exception");
        }
        complete(null, e);
    }

    /** A task that succeeds with {@code result} later, on the main looper. */
    public static <T> Task<T> succeedLater(final T result) {
        final StandInTask<T> task = new StandInTask<>();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                task.succeed(result);
            }
        });
        return task;
    }

    /** A task that fails with {@code e} later, on the main looper. */
    public static <T> Task<T> failLater(final Exception e) {
        if (e == null) {
            throw new NullPointerException("exception");
        }
        final StandInTask<T> task = new StandInTask<>();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                task.fail(e);
            }
        });
        return task;
    }
}
