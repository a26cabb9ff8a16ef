package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManualResetEvent2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs delegates asynchronously (.NET BeginInvoke/EndInvoke): the begin call runs the action on a
 * pool thread and returns its AsyncResult2 at once; the end call waits for it and rethrows what the
 * work threw. The callers name these two calls differently; each name below is one of the two.
 */
public final class AsyncRunner {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "AsyncRunner");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncRunner() {
    }

    /**
     * Starts the action on a pool thread. Its delegate keeps what the work pushes and what it
     * throws; once the work is done the result is signalled, then the callback is called.
     *
     * @param action The work.
     * @return The status of the call, for the end call.
     */
    public static AsyncResult2 start(final AsyncAction<?> action) {
        final Result result = new Result(action.getState());
        final MulticastDelegate2 operation = action.getOperation();
        if (operation != null) {
            operation.setException(null);
        }

        POOL.execute(() -> {
            try {
                action.execute();
            } catch (RuntimeException e) {
                if (operation == null) {
                    throw e;
                }
                operation.setException(e);
            } finally {
                result.complete();
            }

            AsyncCallback2 callback = action.getCallback();
            if (callback != null) {
                callback.invoke(result);
            }
        });
        return result;
    }

    public static AsyncResult2 run(AsyncAction<?> action) {
        return start(action);
    }

    public static AsyncResult2 runAsync(AsyncAction<?> action) {
        return start(action);
    }

    public static AsyncResult2 begin(AsyncAction<?> action) {
        return start(action);
    }

    public static AsyncResult2 beginInvoke(AsyncAction<?> action) {
        return start(action);
    }

    public static AsyncResult2 execute(AsyncAction<?> action) {
        return start(action);
    }

    public static AsyncResult2 invoke(AsyncAction<?> action) {
        return start(action);
    }

    public static AsyncResult2 queue(AsyncAction<?> action) {
        return start(action);
    }

    /**
     * Waits until the call has completed, then rethrows the exception the work threw, if any.
     *
     * @param operation The delegate the call was started with.
     * @param asyncResult What the begin call returned.
     */
    public static void waitFor(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        if (!asyncResult.isCompleted()) {
            asyncResult.getAsyncWaitHandle().waitOne();
        }

        operation.throwException();
    }

    public static void end(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void endAsync(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void endInvoke(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void await(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void awaitCompletion(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void awaitResult(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void finish(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void complete(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void run(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void runOperation(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void enqueueOperation(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    public static void execute(MulticastDelegate2 operation, AsyncResult2 asyncResult) {
        waitFor(operation, asyncResult);
    }

    /**
     * The status of one started action. The wait handle is made on first request, signalled if
     * the action has already completed.
     */
    private static final class Result implements AsyncResult2 {

        private final Object asyncState;
        private volatile boolean completed;
        private ManualResetEvent2 waitHandle;

        Result(Object asyncState) {
            this.asyncState = asyncState;
        }

        void complete() {
            synchronized (this) {
                completed = true;
                if (waitHandle != null) {
                    waitHandle.set();
                }
            }
        }

        @Override
        public Object getAsyncState() {
            return asyncState;
        }

        @Override
        public WaitHandle2 getAsyncWaitHandle() {
            synchronized (this) {
                if (waitHandle == null) {
                    // 1: manual reset, so every waiter sees the completion.
                    waitHandle = new ManualResetEvent2(completed, 1);
                }
                return waitHandle;
            }
        }

        @Override
        public boolean getCompletedSynchronously() {
            return false;
        }

        @Override
        public boolean isCompleted() {
            return completed;
        }
    }
}
