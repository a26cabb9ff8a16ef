package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

/**
 * Represents a source queue.
 */
public class TaskSourceQueue extends ExecutionContext.ContextStage implements Disposable {
    private CircularQueue<ExecutionContext> pending;
    private TaskExecutor owner;

    /**
     * Initiates a new instance of the TaskSourceQueue class.
     */
    public TaskSourceQueue(int id, TaskExecutor owner) {
        super(id);
        setOwner(owner);
        pending = new CircularQueue<ExecutionContext>();
    }

    /**
     * Gets the owner of this queue.
     */
    public TaskExecutor getOwner() {
        return owner;
    }

    /**
     * Sets the owner of this queue.
     */
    private void setOwner(TaskExecutor value) {
        owner = value;
    }

    /**
     * Enqueues the given task and passes it to the base stage.
     */
    @Override
    public void attach(ExecutionContext task) {
        // The owner's lock keeps the enqueue and the base attach together with respect to execute
        // and clear on the same executor.
        synchronized (getOwner().lock) {
            pending.enqueue(task);
            super.attach(task);
        }
    }

    /**
     * Gets the next item without removing it.
     */
    public ExecutionContext dequeue() {
        // Despite its name this only peeks, so the head stays queued. Null means the queue is
        // empty.
        if (pending.size() == 0) {
            return null;
        }
        return pending.peek();
    }

    /**
     * Removes queued tasks up to and including the given task.
     */
    @Override
    public void execute(ExecutionContext task) {
        synchronized (getOwner().lock) {
            // Removes entries until the task itself has been removed. If the task is not queued,
            // the queue ends up empty.
            while (pending.size() > 0 && pending.dequeue() != task) {
            }
        }
    }

    /**
     * Clears the queue.
     */
    public void clear() {
        synchronized (getOwner().lock) {
            pending.clear();
        }
    }

    /**
     * Performs application-defined tasks associated with freeing, releasing, or
     * resetting unmanaged resources.
     */
    protected void releaseOwner(boolean disposing) {
        if (disposing) {
            // Afterwards getOwner() is null, so attach, execute and clear must not be called.
            setOwner(null);
        }
    }

    @Override
    public void dispose() {
        releaseOwner(true);
        GarbageCollector.suppressFinalize(this);
    }

}
