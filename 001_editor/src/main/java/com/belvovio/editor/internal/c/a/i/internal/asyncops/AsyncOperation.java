/*
 * Base for queued work units: a subclass supplies execute, getTitle and getSize, and run wraps
 * execute with state tracking and error capture. State moves from POSTPONED to IN_PROGRESS when
 * run starts, then to FINISHED or FAILED, and the completed subscribers are then invoked on the
 * thread that called run. The queue key is fixed at construction, while the sequence number comes
 * from outside through setSequence, as OperationScheduler.enqueue assigns it.
 */
package com.belvovio.editor.internal.c.a.i.internal.asyncops;

import com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.events.MulticastEvent;
import com.belvovio.editor.internal.c.a.i.system.Event;

import java.util.List;

/**
 * Base class for operations run by an operation scheduler.
 */
public abstract class AsyncOperation implements IAsyncOperation {

    /**
     * Starts as POSTPONED; within this class only run and fail change it, so any other value means
     * one of them has been called.
     */
    private int state = JobState.POSTPONED;
    private long sequence;
    private int errorKind = ErrorKind.NONE;
    private String errorMessage = StringHelper.EMPTY;
    /**
     * Final, so an operation stays in the queue it was created for; the scheduler groups
     * operations and runs them one at a time by this value.
     */
    private final int queueKey;


    /**
     * Initializes a new instance of the {@link AsyncOperation} class.
     *
     * @param queueKey the queue key.
     */
    protected AsyncOperation(int queueKey) {
        this.queueKey = queueKey;
    }

    /**
     * Raised when the operation has completed.
     */
    public final MulticastEvent<TypedDelegate<IAsyncOperation>> completed = new MulticastEvent<TypedDelegate<IAsyncOperation>>();
    /**
     * Taken once from completed when the object is built; notifyCompleted walks this list rather
     * than asking the event again.
     */
    private final List<TypedDelegate<IAsyncOperation>> callbacks = this.completed.getInvocationList();

    /*
     * (non-Javadoc)
     *
     * @see com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#getSequence()
     */
    @Override
    public long getSequence() {
        return this.sequence;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#setSequence(long)
     */
    @Override
    public void setSequence(long value) {
        this.sequence = value;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#getTitle()
     */
    @Override
    public abstract String getTitle();

    @Override
    public abstract long getSize();

    /*
     * (non-Javadoc)
     *
     * @see com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#getQueueKey()
     */
    @Override
    public int getQueueKey() {
        return this.queueKey;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#getState()
     */
    @Override
    public int getState() {
        return this.state;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#getErrorKind()
     */
    @Override
    public int getErrorKind() {
        return this.errorKind;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#fail(int)
     */
    @Override
    public void fail(int errorKind) {
        // Marks failure without touching errorMessage and without notifying subscribers, so
        // errorMessage keeps whatever it held before.
        this.state = JobState.FAILED;
        this.errorKind = errorKind;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#getErrorMessage()
     */
    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#setErrorMessage(java
     * .lang.String)
     */
    @Override
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation#run()
     */
    @Override
    public void run() {
        // Set before execute so anyone polling getState sees the operation as running for its
        // whole duration.
        this.state = JobState.IN_PROGRESS;
        try {
            this.execute();
            this.state = JobState.FINISHED;
        } catch (OutOfMemoryError ex) {
            // With a cause, both messages are combined: message "load failed" with cause message
            // "disk full" gives "Exception: load failed Inner exception: disk full". Without a
            // cause the bare message is kept, which may be null.
            this.errorMessage = ex.getCause() != null
                    ? StringHelper.format("Exception: {0} Inner exception: {1}", new Object[]{ex.getMessage(), ex.getCause().getMessage()})
                    : ex.getMessage();
            this.state = JobState.FAILED;
            this.errorKind = ErrorKind.OUT_OF_MEMORY;
        } catch (Throwable ex) {
            this.errorMessage = ex.getCause() != null
                    ? StringHelper.format("Exception: {0} Inner exception: {1}",
                    new Object[]{ex.getMessage(),
                    ex.getCause().getMessage()})
                    : ex.getMessage();
            this.state = JobState.FAILED;
            this.errorKind = ErrorKind.SYSTEM_ERROR;
        }

        // Reached after success and after both caught failures, once state is final, so
        // subscribers see FINISHED or FAILED.
        this.notifyCompleted();
    }


    /**
     * Executes the operation; implemented by a derived class.
     */
    protected abstract void execute();

    /**
     * Notifies subscribers about completing an operation.
     */
    protected void notifyCompleted() {
        // Callbacks run in list order on the current thread, each receiving this operation; an
        // exception from one is not caught here and stops the rest.
        for (TypedDelegate<IAsyncOperation> callback : this.callbacks) {
            callback.invoke(this);
        }
    }

    @Override
    public Event<TypedDelegate<IAsyncOperation>> getCompleted() {
        return this.completed;
    }

}
