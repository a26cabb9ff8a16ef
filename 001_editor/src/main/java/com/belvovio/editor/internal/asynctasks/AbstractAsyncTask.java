/*
 * Runs a subclass's work on its own thread and tracks a one-shot lifecycle. runAsync checks the
 * state, marks the task busy and starts a worker that calls runWork with a CancellableTaskState;
 * finish then records the outcome. The busy, completed, canceled and error fields are shared
 * between the caller's thread and the worker. getResult hands out produceResult only once a run
 * has ended without cancellation or error. cancel asks the work to stop through the
 * InterruptMonitor, while abort interrupts the thread and finishes at once; completion signals a
 * wait handle, raises a Finalization progress event and delivers the optional callback.
 */
package com.belvovio.editor.internal.asynctasks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.i.asynctask.AsyncTaskException;
import com.belvovio.editor.internal.c.a.i.asynctask.CompleteCallback;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTask;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.i.internal.annotations.InterfaceImpl;
import com.belvovio.editor.internal.c.a.i.internal.delegates.AsyncOperation;
import com.belvovio.editor.internal.c.a.i.internal.delegates.AsyncOperationManager;
import com.belvovio.editor.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.progress.ProgressInfoProvider;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.i.progressmanagement.ProgressEventHandlerInfo;
import com.belvovio.editor.internal.c.a.i.system.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.i.system.Threading.SendOrPostCallback;
import com.belvovio.editor.internal.c.a.i.system.Threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.i.system.Threading.WaitHandle;

public abstract class AbstractAsyncTask extends DisposableObject implements
        IAsyncTask, ProgressCallback, ProgressInfoProvider {

    /**
     * Reset by startWorker and signalled by finish, so anyone waiting on it blocks until the
     * current run ends.
     */
    private final ManualResetEvent completionEvent;
    /**
     * Routes a posted CompletionState to invokeCallback.
     */
    private final SendOrPostCallback completionPoster;
    /**
     * Created on the thread that calls runAsync. When it is non-null, finish posts the completion
     * callback through it instead of calling the callback directly.
     */
    private AsyncOperation syncContext;
    private CompleteCallback completeCallback;
    private boolean busy;
    private boolean completed;
    private boolean canceled;
    private Throwable error;
    private InterruptMonitor interruptMonitor;
    /**
     * Created on the worker thread for each run and cleared by finish.
     */
    private IAsyncTaskState taskState;
    private Thread worker;
    private ProgressEventHandlerInfo progressInfo;

    /**
     * Returns the handler wrapped in progressInfo, which exists only after runAsync saw a non-null
     * handler; otherwise null.
     */
    public final ProgressEventHandler resolveProgressHandler() {
        return progressInfo == null
                ? null
                : progressInfo.getHandler();
    }

    @Override
    @InterfaceImpl
    public final ProgressEventHandlerInfo getProgressEventHandlerInfo() {
        return progressInfo;
    }

    /**
     * Stored by setProgressEventHandler and copied into progressInfo only when runAsync starts, so
     * a handler set after that is not in progressInfo.
     */
    private ProgressEventHandler progressHandler;

    protected AbstractAsyncTask() {
        completionEvent = new ManualResetEvent(false);
        completionPoster = new SendOrPostCallback() {
            @Override
            public void invoke(Object state) {
                invokeCallback(state);
            }
        };
    }

    @Override
    public final boolean isCompleted() {
        return completed;
    }

    @Override
    public final WaitHandle getAsyncWaitHandle() {
        // When no run is in progress, including before the first start, a new already-signalled
        // event is returned, so a wait on it returns at once.
        return (busy ? completionEvent : new ManualResetEvent(true));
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
        // The checks run in this order. An aborted task finishes as canceled with an error, so it
        // reports cancellation rather than a fault.
        if (busy) {
            throw new AsyncTaskException("Asynchronous operation is in progress.");
        }
        if (!completed) {
            throw new AsyncTaskException("Asynchronous operation has not been started.");
        }
        if (canceled) {
            throw new AsyncTaskException("Asynchronous operation was cancelled.");
        }
        if (isFaulted()) {
            throw new AsyncTaskException("Asynchronous operation was faulted.");
        }

        return produceResult();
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
        return (error != null);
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
        // 2 is used as the worker's Thread priority; Thread.setPriority rejects values outside 1
        // to 10.
        runAsync(2);
    }

    @Override
    public final void runAsync(int priority) {

        if (progressHandler != null) {
            progressInfo = ProgressEventHandlerInfo.create(3);
            progressInfo.setHandler(progressHandler);
        }

        ProgressUtils.raiseEvent(this, EventType.Initialization);

        if (busy) {
            throw new AsyncTaskException("Asynchronous operation is in progress.");
        }
        if (canceled) {
            throw new AsyncTaskException("Asynchronous operation was canceled. Restart is impossible");
        }
        // The task runs at most once: after finish sets completed or canceled, every further start
        // is rejected.
        if (completed) {
            throw new AsyncTaskException("Asynchronous operation already completed.");
        }

        busy = true;
        completed = false;
        canceled = false;
        error = null;
        startWorker(priority);

    }

    @Override
    public final void cancel() {
        if (!busy) {
            return;
        }

        // Cancellation is cooperative: this only flags the monitor, and runWork must poll
        // taskState.isCanceled to stop, after which finish reports canceled from that flag.
        interruptMonitor.interrupt();
    }

    @Override
    public final void abort() {
        if (!busy) {
            return;
        }

        // Unlike cancel, this does not wait for runWork to notice: the thread is interrupted and
        // the task is finished at once on the caller's thread, as canceled with an abort error.
        worker.interrupt();
        finish(true,
                new AsyncTaskException("Operation was aborted."));
    }

    @Override
    public final void setCompleteCallback(CompleteCallback value) {
        completeCallback = value;
    }

    protected abstract Object produceResult();

    protected abstract void runWork(IAsyncTaskState taskState);

    @Override
    protected void releaseManagedResources() {
        // Interrupts a worker that is still running, but does not wait for it to end before the
        // base disposal.
        if (worker != null && worker.isAlive()) {
            worker.interrupt();
        }

        super.releaseManagedResources();
    }

    private void startWorker(int priority) {
        // A fresh monitor for each run, so cancel targets only this run's work.
        interruptMonitor = new InterruptMonitor();

        // Reset before the thread starts, so a waiter that gets the handle once busy is set blocks
        // until finish.
        completionEvent.reset();
        syncContext = AsyncOperationManager.createOperation((Object) null);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runWorker();
            }
        });
        worker.setPriority(priority);
        worker.start();

        // Gives the new worker a chance to start before runAsync returns; it guarantees no
        // ordering.
        Thread.yield();
    }

    private void finish(boolean canceled, Throwable error) {
        // State is updated and the event set before the Finalization event and the callback, so
        // both see the final busy, canceled and error values.
        busy = false;
        completed = true;
        this.canceled = canceled;
        this.error = error;
        taskState = null;

        completionEvent.set();

        ProgressUtils.raiseEvent(this, EventType.Finalization);

        if (completeCallback == null) {
            return;
        }

        // The outcome is copied into a CompletionState, so a posted callback receives this run's
        // values even if it runs later.
        CompletionState state = new CompletionState();
        state.setCanceled(canceled);
        state.setError(error);
        if (syncContext != null) {
            syncContext.post(completionPoster, state);
        } else {
            completionPoster.invoke(state);
        }
    }

    private void runWorker() {
        taskState = new CancellableTaskState(interruptMonitor, this);
        RuntimeException error = null;
        ProgressUtils.raiseEvent(this, EventType.Processing);

        try {
            runWork(taskState);
        } catch (ThreadInterruptedException tie) {
            // An interrupted wait inside the work is reported as an AsyncTaskException carrying
            // the same message.
            error = new AsyncTaskException(tie.getMessage());
        } catch (RuntimeException ex) {
            error = ex;
        }
        // Reported as canceled if abort set the field or the work's monitor was interrupted,
        // whether or not an error was caught.
        finish((canceled || taskState.isCanceled()), error);
    }

    private void invokeCallback(Object state) {
        CompletionState tmpState = (CompletionState) state;
        // Reads the callback at delivery time through a local copy, so a callback cleared before
        // delivery is skipped rather than called on null.
        CompleteCallback tmpCallback = completeCallback;
        if (tmpCallback != null) {
            tmpCallback.run(this, tmpState.isCanceled(), tmpState.getError());
        }
    }

    private static class CompletionState {
        private boolean canceled;
        private Throwable error;

        public final boolean isCanceled() {
            return canceled;
        }

        public final void setCanceled(boolean value) {
            canceled = value;
        }

        public final Throwable getError() {
            return error;
        }

        public final void setError(Throwable value) {
            error = value;
        }
    }
}
