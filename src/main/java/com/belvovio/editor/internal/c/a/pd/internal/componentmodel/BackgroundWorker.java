package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.DoWorkEventArgs;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.ProgressChangedEventArgs;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.RunWorkerCompletedEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.DeferredInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Runs the doWork handlers through AsyncRunner and routes progress and completion through a
 * TaskToken. Only one run at a time: the worker is busy from runWorkerAsync until the completion
 * callback clears pendingTask.
 */
public class BackgroundWorker {
    private boolean reportsProgress = false;
    private boolean cancellationSupported = false;
    private boolean cancellationPending;
    private boolean workerEnded = false;
    private TaskToken pendingTask;
    /**
     * Set by DoWorkHandlerSlot while doWorkHandlers is built. onDoWork forwards through it to
     * every listed handler.
     */
    DeferredAction doWorkHandler;
    public final ItemList<DeferredAction> doWorkHandlers = new DoWorkHandlerSlot(this);
    ProgressHandler progressHandler;
    public final ItemList<ProgressHandler> progressHandlers = new ProgressHandlerSlot(this);
    TaskActionWithHandler completedHandler;
    public final ItemList<TaskActionWithHandler> completedHandlers = new CompletedHandlerSlot(this);

    public boolean isCancellationPending() {
        return this.cancellationPending;
    }

    public boolean isBusy() {
        return this.pendingTask != null;
    }

    public boolean isReportsProgress() {
        return this.reportsProgress;
    }

    public void setReportsProgress(boolean value) {
        this.reportsProgress = value;
    }

    public boolean isCancellationSupported() {
        return this.cancellationSupported;
    }

    public void setCancellationSupported(boolean value) {
        this.cancellationSupported = value;
    }

    /**
     * Throws when cancellation is off, even while idle. When idle it does nothing. This only sets
     * the flag; nothing here stops the running work.
     */
    public void cancelAsync() {
        if (!this.cancellationSupported)
            throw new InvalidOperationException2("This background worker does not support cancellation.");

        if (!this.isBusy())
            return;

        this.cancellationPending = true;
    }

    public void reportProgress(int percentProgress) {
        this.reportProgress(percentProgress, null);
    }

    public void reportProgress(int percentProgress, Object userState) {
        if (!this.isReportsProgress())
            throw new InvalidOperationException2("This background worker does not report progress.");

        // Once a run has completed, progress is refused until the next runWorkerAsync resets
        // workerEnded.
        if (this.workerEnded)
            throw new InvalidOperationException2("The background worker has ended.");

        final ProgressChangedEventArgs progress = new ProgressChangedEventArgs(percentProgress, userState);
        // With no run active, handlers run on the caller's thread. Otherwise the event is posted
        // through the token.
        if (this.pendingTask == null) {
            this.onProgressChanged(progress);
        } else {
            this.pendingTask.post(new DeferredInvoker() {
                @Override
                public void execute(Object state) {
                    ProgressChangedEventArgs progress = TypeHelper.<ProgressChangedEventArgs>cast(state, ProgressChangedEventArgs.class);
                    BackgroundWorker.this.onProgressChanged(progress);
                }
            }, progress);
        }
    }

    public void runWorkerAsync() {
        this.runWorkerAsync(null);
    }

    /**
     * Runs on the AsyncRunner thread. An exception is caught and carried as the error of the
     * completion args, with the cancel flag cleared. The array order, args then token, must match
     * workerCompleted.
     */
    private void doWork(Object argument, TaskToken token, DeferredInvoker action) {
        DoWorkEventArgs w = new DoWorkEventArgs(argument);
        Exception error = null;
        try {
            this.onDoWork(w);
        } catch (Exception e) {
            error = e;
            w.setCancel(false);
        }

        action.execute(new Object[]{new RunWorkerCompletedEventArgs(w.getResult(), error, w.getCancel()), token});
    }

    private void workerCompleted(final Object state) {

        Object[] data = TypeHelper.<Object[]>cast(state, Object[].class);
        RunWorkerCompletedEventArgs completedEventArgs = TypeHelper.<RunWorkerCompletedEventArgs>cast(data[0], RunWorkerCompletedEventArgs.class);
        TaskToken token = TypeHelper.<TaskToken>cast(data[1], TaskToken.class);

        // The token is completed right after posting, so later progress posts through it throw.
        // pendingTask is cleared inside the posted callback, so the worker stays busy until that
        // callback runs.
        token.postOperationCompleted(new DeferredInvoker() {
            @Override
            public void execute(Object state) {
                pendingTask = null;
                workerEnded = true;
                onRunWorkerCompleted(TypeHelper.<RunWorkerCompletedEventArgs>cast(state, RunWorkerCompletedEventArgs.class));
            }
        }, completedEventArgs);

        // Cleared after the post, so the completion callback may still see the flag set.
        this.cancellationPending = false;
    }

    public void runWorkerAsync(Object argument) {
        if (this.isBusy())
            throw new InvalidOperationException2("The background worker is busy.");

        // The token exists before the task starts, so reportProgress during the work can post
        // through it.
        this.pendingTask = TaskTokenManager.create(this);
        this.workerEnded = false;

        new BackgroundTask() {
            @Override
            public void invoke(Object argument, TaskToken token, DeferredInvoker action) {
                doWork(argument, token, action);
            }
        }.beginInvoke(argument, this.pendingTask, new DeferredInvoker() {
            @Override
            public void execute(Object state) {
                workerCompleted(state);
            }
        }, null, null);
    }

    protected void onDoWork(DoWorkEventArgs e) {
        if (this.doWorkHandler != null)
            this.doWorkHandler.handle(this, e);
    }

    protected void onProgressChanged(ProgressChangedEventArgs e) {
        if (this.progressHandler != null)
            this.progressHandler.dispatch(this, e);
    }

    protected void onRunWorkerCompleted(RunWorkerCompletedEventArgs e) {
        if (this.completedHandler != null)
            this.completedHandler.execute(this, e);
    }

    abstract static class BackgroundTask extends MulticastDelegate2 {
        public abstract void invoke(Object argument, TaskToken token, DeferredInvoker action);

        public final AsyncResult2 beginInvoke(final Object argument, final TaskToken token, final DeferredInvoker action, AsyncCallback2 cb, Object state) {
            return AsyncRunner.run(new AsyncWorkItem(this, cb, state) {
                @Override
                public void run() {
                    BackgroundTask.this.invoke(argument, token, action);
                }
            });
        }

        public final void endInvoke(AsyncResult2 asyncResult) {
            AsyncRunner.complete(this, asyncResult);
        }
    }
}
