package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManualResetEvent2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Completion state for one asynchronous operation. The completed flag and the wait handle are
 * guarded by syncLock. The callback runs at most once until reset is called.
 */
class AsyncResult2 implements com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2 {

    private final Object syncLock = new Object();
    private CompletionCallback callback;
    private Object asyncState;
    private boolean completedSynchronously;
    private boolean completed;
    private boolean callbackInvoked;
    private Exception exception;
    private ManualResetEvent2 waitHandle;

    /**
     * Used only by execute. There is no asyncState, and the callback receives this object
     * directly.
     */
    private AsyncResult2(CompletionCallback callback) {
        this.callback = callback;
    }

    /**
     * The supplied AsyncCallback2 may be null, in which case completion invokes nothing.
     */
    protected AsyncResult2(final AsyncCallback2 asyncCallback, Object asyncState) {
        this.asyncState = asyncState;
        callback = new CompletionCallback() {
            @Override
            public void invoke(AsyncResult2 asyncResult) {
                if (asyncCallback != null) {
                    asyncCallback.invoke(AsyncResult2.this);
                }
            }
        };
    }

    /**
     * If starter returns false, the work finished inline, so it is completed synchronously here.
     * An Exceptions.Exception thrown by starter also completes synchronously, carrying that
     * exception, and the callback still runs.
     */
    public static void execute(AsyncStarter starter, CompletionCallback callback) {
        AsyncResult2 asyncResult = new AsyncResult2(callback);
        try {
            if (!starter.start(asyncResult)) {
                asyncResult.complete(true);
            }
        } catch (Exception e) {
            asyncResult.complete(true, e);
        }
    }

    /**
     * The caller must already hold lock, and it is released exactly once. On failure it is
     * released before the callback runs. On success the callback runs with the lock held (relocked
     * if the operation went asynchronous), and it is released afterwards.
     */
    public static void executeLocked(final ReentrantLock lock, final AsyncStarter starter, final CompletionCallback callback) {
        execute(new AsyncStarter() {
            @Override
            public boolean start(AsyncResult2 asyncResult) {
                boolean result = starter.start(asyncResult);
                if (result) {
                    lock.unlock();
                }
                return result;
            }
        }, new CompletionCallback() {
            @Override
            public void invoke(AsyncResult2 asyncResult) {
                if (asyncResult.hasException()) {
                    if (asyncResult.getCompletedSynchronously()) {
                        lock.unlock();
                    }
                    callback.invoke(asyncResult);
                } else {
                    try {
                        if (!asyncResult.getCompletedSynchronously()) {
                            lock.lock();
                        }
                        callback.invoke(asyncResult);
                    } finally {
                        lock.unlock();
                    }
                }
            }
        });
    }

    /**
     * Lets the object be reused. It rearms a wait handle that was already created and leaves
     * completedSynchronously as it was.
     */
    protected void reset() {
        callbackInvoked = false;
        exception = null;
        synchronized (syncLock) {
            completed = false;
            if (waitHandle != null) {
                waitHandle.reset();
            }
        }
    }

    /**
     * Completion is marked before the callback, so both the callback and any waiters see the
     * finished state.
     */
    void complete(boolean completedSynchronously, Exception exception) {
        setCompleted(completedSynchronously, exception);
        invokeCallback();
    }

    void complete(boolean completedSynchronously) {
        setCompleted(completedSynchronously);
        invokeCallback();
    }

    protected void setCompleted(boolean completedSynchronously, Exception exception) {
        this.completedSynchronously = completedSynchronously;
        this.exception = exception;
        synchronized (syncLock) {
            completed = true;
            if (waitHandle != null) {
                waitHandle.set();
            }
        }
    }

    protected void setCompleted(boolean completedSynchronously) {
        this.completedSynchronously = completedSynchronously;
        this.exception = null;
        synchronized (syncLock) {
            completed = true;
            if (waitHandle != null) {
                waitHandle.set();
            }
        }
    }

    private void invokeCallback() {
        if (callbackInvoked) {
            return;
        }

        callbackInvoked = true;
        if (callback == null) {
            return;
        }

        callback.invoke(this);
    }

    /**
     * Unlike invokeCallback, this leaves callbackInvoked unset when there is no callback.
     */
    protected void tryInvokeCallback() {
        if (callbackInvoked) {
            return;
        }
        if (callback == null) {
            return;
        }

        callbackInvoked = true;
        callback.invoke(this);
    }

    /**
     * Returns at once if already completed. Otherwise the wait handle is created lazily for the
     * wait.
     */
    void waitForCompletion() {
        if (isCompleted()) {
            return;
        }
        getAsyncWaitHandle().waitOne();
    }

    boolean waitFor(int millisecondsTimeout, boolean exitContext) {
        if (isCompleted()) {
            return true;
        }
        return getAsyncWaitHandle().waitOne(millisecondsTimeout, exitContext);
    }

    @Override
    public Object getAsyncState() {
        return this.asyncState;
    }

    @Override
    public WaitHandle2 getAsyncWaitHandle() {
        synchronized (syncLock) {
            if (waitHandle == null) {
                // The handle starts signaled if completion already happened, so a late waiter does
                // not block. Creating it under syncLock, the lock setCompleted uses, means a set()
                // cannot slip in between the check and the creation.
                waitHandle = new ManualResetEvent2(completed);
            }
        }
        return waitHandle;
    }

    @Override
    public boolean getCompletedSynchronously() {
        return this.completedSynchronously;
    }

    @Override
    public boolean isCompleted() {
        boolean result;
        synchronized (syncLock) {
            result = completed;
        }
        return result;
    }

    boolean hasException() {
        return exception != null;
    }

    Exception getException() {
        return exception;
    }
}
