package com.belvovio.editor.internal.c.a.i.internal.async;

import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;

/**
 * Runs delegates asynchronously (.NET BeginInvoke/EndInvoke) for the delegates whose callback is
 * an AsyncCallback and whose result an IAsyncResult: the begin call queues the operation on the
 * thread pool and returns its IAsyncResult at once; the end call waits for it and rethrows what the
 * work threw. The callers name these two calls differently; each name below is one of the two.
 */
public final class AsyncHelper {

    private AsyncHelper() {
    }

    /**
     * Queues the operation on the thread pool. Its delegate keeps what the work pushes and what it
     * throws; once the work is done the result is signalled, then the callback is called.
     *
     * @param operation The work.
     * @return The status of the call, for the end call.
     */
    public static IAsyncResult begin(final AsyncOperation<?> operation) {
        final Result result = new Result(operation.getCallback(), operation.getState());
        final MulticastDelegate2 delegate = operation.getOperation();
        if (delegate != null) {
            delegate.setException(null);
        }

        ThreadPool.queueUserWorkItem(state -> {
            try {
                operation.execute();
            } catch (RuntimeException e) {
                if (delegate == null) {
                    throw e;
                }
                delegate.setException(e);
            } finally {
                result.done();
            }
        });
        return result;
    }

    public static IAsyncResult start(AsyncOperation<?> operation) {
        return begin(operation);
    }

    public static IAsyncResult beginInvoke(AsyncOperation<?> operation) {
        return begin(operation);
    }

    public static IAsyncResult startAsync(AsyncOperation<?> operation) {
        return begin(operation);
    }

    /**
     * Waits until the call has completed, then rethrows the exception the work threw, if any.
     *
     * @param delegate The delegate the call was started with.
     * @param asyncResult What the begin call returned.
     */
    public static void end(MulticastDelegate2 delegate, IAsyncResult asyncResult) {
        if (!asyncResult.isCompleted()) {
            asyncResult.getAsyncWaitHandle().waitOne();
        }

        delegate.throwException();
    }

    public static void endInvoke(MulticastDelegate2 delegate, IAsyncResult asyncResult) {
        end(delegate, asyncResult);
    }

    public static void endAsync(MulticastDelegate2 delegate, IAsyncResult asyncResult) {
        end(delegate, asyncResult);
    }

    public static void endOperation(MulticastDelegate2 delegate, IAsyncResult asyncResult) {
        end(delegate, asyncResult);
    }

    public static void finish(MulticastDelegate2 delegate, IAsyncResult asyncResult) {
        end(delegate, asyncResult);
    }

    public static void waitFor(MulticastDelegate2 delegate, IAsyncResult asyncResult) {
        end(delegate, asyncResult);
    }

    /**
     * The status of one queued operation; the wait handle is set once the work is done, before the
     * callback is called.
     */
    private static final class Result implements IAsyncResult {

        private final AsyncCallback callback;
        private final Object asyncState;
        private final ManualResetEvent waitHandle = new ManualResetEvent(false);
        private volatile boolean completed;

        Result(AsyncCallback callback, Object asyncState) {
            this.callback = callback;
            this.asyncState = asyncState;
        }

        void done() {
            completed = true;
            waitHandle.set();
            if (callback != null) {
                callback.invoke(this);
            }
        }

        @Override
        public Object getAsyncState() {
            return asyncState;
        }

        @Override
        public WaitHandle getAsyncWaitHandle() {
            return waitHandle;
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
