/*
 * Runs a task once on its own thread. runAsync checks the state and sets busy, then startWorker
 * launches a thread that calls the subclass's execute with a TaskProgressReporter as its context.
 * When execute returns or throws, or when abort is called, complete records the outcome, signals
 * the shared wait handle, reports finalization and hands a CompletionArgs snapshot to the
 * completion callback. Cancellation is cooperative, through a ThreadCancelFlag that execute sees
 * via its context. getResult reaches computeResult only after a run that ended with no cancel and
 * no error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.OperationCompletion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.completion.OperationCompletionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressReporter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncOperationHandle;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.CompletionCallback;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.TaskContext;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.threading.EventWaitHandle;
import com.belvovio.editor.internal.c.a.pd.internal.threading.OperationCanceledException;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;

public abstract class AsyncTask2 extends DisposableObject2 implements ProgressSource, ProgressReporter,
        AsyncOperationHandle {
    /**
     * Snapshot of the outcome, passed as the Object state to the completion callback so that the
     * callback gets the values complete was called with.
     */
    private static class CompletionArgs {
        private boolean canceled;
        private Throwable error;

        public final boolean getCanceled() {
            return canceled;
        }

        public final void setCanceled(boolean value) {
            canceled = value;
        }

        public final Throwable getError3() {
            return error;
        }

        public final void setError(Throwable value) {
            error = value;
        }
    }

    /**
     * Built unsignaled, reset at each start and set in complete, so waiters on it block until
     * complete runs.
     */
    private final EventWaitHandle completionEvent = new EventWaitHandle(false);

    private OperationCompletion scheduler;
    private boolean busy;
    private boolean completed;
    private boolean canceled;
    private Throwable error;
    private ThreadCancelFlag cancelSource;
    private TaskContext token;
    private Thread worker;
    /**
     * A new one is created in runAsync only when a progress handler is set; otherwise it keeps its
     * previous value, which is null before any such run.
     */
    private ProgressEvent progressInfo;
    private ProgressEventHandler progressHandler;
    private CompletionCallback completeCallback;

    /**
     * Returns null when no progress event was created, and otherwise the event's last handler.
     */
    public final ProgressEventHandler getProgressSink() {
        if (progressInfo == null) {
            return null;
        }
        return progressInfo.getLastHandler();
    }

    @CollectionMarker
    @Override
    public final ProgressEvent getProgressEventHandlerInfo() {
        return progressInfo;
    }

    protected AsyncTask2() {
    }

    @Override
    public final boolean isCompleted() {
        return completed;
    }

    @Override
    public final WaitHandle2 getAsyncWaitHandle() {
        // While busy, callers get the shared event that complete will set; otherwise they get a
        // new handle built with true, where the shared one was built with false.
        return busy ? completionEvent : new EventWaitHandle(true);

    }

    @Override
    public Object getAsyncState() {
        return null;
    }

    @Override
    public boolean getCompletedSynchronously() {
        return false;
    }

    @Override
    public final Object getResult() {
        // The checks run in this order, so an aborted task, which is both canceled and faulted,
        // reports cancellation.
        if (busy) {
            throw new AsyncOperationException("Asynchronous operation is in progress.");
        }
        if (!completed) {
            throw new AsyncOperationException("Asynchronous operation has not been started.");
        }
        if (canceled) {
            throw new AsyncOperationException("Asynchronous operation was cancelled.");
        }
        if (isFaulted()) {
            throw new AsyncOperationException("Asynchronous operation was faulted.");
        }
        return computeResult();
    }

    @Override
    public final ProgressEventHandler getProgressEventHandler() {

        return progressHandler;
    }

    @Override
    public final void setProgressEventHandler(ProgressEventHandler value) {
        progressHandler = value;
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final boolean isFaulted() {

        return error != null;
    }

    @Override
    public final Throwable getError() {
        return error;
    }

    @Override
    public final boolean isBusy() {
        return busy;
    }

    @Override
    public final void runAsync() {
        // The default priority 2 is passed on to Thread.setPriority.
        runAsync(2);
    }

    @Override
    public final void runAsync(int priority) {
        if (progressHandler != null) {
            progressInfo = ProgressEvent.create(3);
            progressInfo.addHandler(progressHandler);
        }

        ProgressUtils.reportProgress(this, ProgressEventType.Initialization);

        // A task runs at most once: complete always sets completed, so a second call throws, and a
        // canceled task throws the canceled message first.
        if (busy) {
            throw new AsyncOperationException("Asynchronous operation is in progress.");
        }
        if (canceled) {
            throw new AsyncOperationException("Asynchronous operation was canceled. Restart is impossible");
        }
        if (completed) {
            throw new AsyncOperationException("Asynchronous operation already completed.");
        }
        // State is reset before startWorker, so isBusy is already true when this returns.
        busy = true;
        completed = false;
        canceled = false;
        error = null;

        startWorker(priority);
    }

    @Override
    public final void cancel() {
        // Cancel only sets the flag. The task ends when execute sees the flag through its context
        // and returns, and runWorker then records the run as canceled.
        if (!busy) {
            return;
        }

        cancelSource.cancel();
    }

    @Override
    public final void abort() {
        // Abort does not wait for the worker: it interrupts the thread and completes at once as
        // canceled, with an AsyncOperationException as the error.
        if (!busy) {
            return;
        }

        worker.interrupt();
        complete(true, new AsyncOperationException("Operation was aborted."));
    }

    @Override
    public final void setCompleteCallback(CompletionCallback value) {
        completeCallback = value;
    }

    protected abstract Object computeResult();

    protected abstract void execute(TaskContext token);

    @Override
    protected void releaseManagedResources() {
        if ((worker != null) && worker.isAlive()) {
            worker.interrupt();
        }
        super.releaseManagedResources();
    }

    private void startWorker(int priority) {
        // A fresh cancel flag and a reset completion event are prepared before the thread starts,
        // so the worker and any waiters see only this run's state.
        cancelSource = new ThreadCancelFlag();
        completionEvent.reset();
        scheduler = OperationCompletionFactory.create((Object) null);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runWorker();
            }
        });
        // Thread.setPriority accepts only values from MIN_PRIORITY to MAX_PRIORITY (1 to 10) and
        // throws IllegalArgumentException for any other value.
        worker.setPriority(priority);
        worker.start();
        Thread.yield();
    }

    private final AsyncAction completionCallback = new AsyncAction() {

        @Override
        public void invoke(Object state) {
            invokeCompleteCallback(state);
        }
    };

    private void complete(boolean aCanceled, Throwable anError) {
        // The outcome fields are written before the event is set, so a thread released by the wait
        // handle reads the final state.
        busy = false;
        completed = true;
        canceled = aCanceled;
        error = anError;
        token = null;

        completionEvent.set();
        ProgressUtils.reportProgress(this, ProgressEventType.Finalization);
        if (completeCallback == null) {
            return;
        }

        CompletionArgs args = new CompletionArgs();
        args.setCanceled(aCanceled);
        args.setError(anError);
        // With a scheduler the callback is posted through it; without one it runs inline on the
        // calling thread, which is either the worker or the thread that called abort.
        if (scheduler != null) {
            scheduler.post(completionCallback, args);
        } else {
            completionCallback.invoke(args);
        }
    }

    private void runWorker() {
        // The context shares this run's cancel flag and forwards progress to this task.
        token = new TaskProgressReporter(cancelSource, this);
        RuntimeException taskError = null;
        ProgressUtils.reportProgress(this, ProgressEventType.Processing);

        try {
            execute(token);
        } catch (OperationCanceledException e)
        {
            // A cancellation becomes an AsyncOperationException carrying the same message, while
            // other runtime exceptions are kept as they are; in both cases complete still runs.
            taskError = new AsyncOperationException(e.getMessage());
        } catch (RuntimeException e) {
            taskError = e;
        }

        // The run counts as canceled if the flag was set, even when execute returned normally. For
        // example, if cancel is called and execute then returns, the call is complete(true, null).
        complete(canceled || token.isCanceled(), taskError);
    }

    private void invokeCompleteCallback(Object state) {
        CompletionArgs completion = (CompletionArgs) state;
        // The field is read at call time, so a callback that is cleared after posting is not
        // invoked.
        CompletionCallback callback = completeCallback;
        if (callback != null) {
            callback.onCompleted(this, completion.getCanceled(), completion.getError3());
        }
    }
}
