package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Special implementation for selecting a source.
 */
public class TaskSourceSelector {
    /**
     * The definitions of the sources.
     */
    private final TaskSourceQueue immediateSource;
    private final TaskSourceQueue normalSource;
    private final TaskSourceQueue asyncSource;
    private final TaskSourceQueue idleSource;
    private final TaskSourceQueue delayedSource;
    private final TaskSourceQueue backgroundSource;
    private final TaskSourceQueue pendingSource;
    /**
     * The array of sources.
     */
    private final TaskSourceQueue[] sources;
    /**
     * The amount of source entries.
     */
    private int sourceCount;

    /**
     * Initiates a new instance of the TaskSourceSelector class.
     */
    public TaskSourceSelector(TaskExecutor owner) {
        // The async and pending sources stay out of the sources array, so peekNext, hasAny and
        // clearAll ignore them. Both use key 2.
        asyncSource = new TaskSourceQueue(2, owner);
        pendingSource = new TaskSourceQueue(2, owner);
        // Array order does not set priority, because peekNext compares task ids. Order only breaks
        // ties: an earlier source keeps an equal id.
        sources = new TaskSourceQueue[]{
                immediateSource = new TaskSourceQueue(1, owner),
                normalSource = new TaskSourceQueue(5, owner),
                idleSource = new TaskSourceQueue(4, owner),
                delayedSource = new TaskSourceQueue(3, owner),
                backgroundSource = new TaskSourceQueue(6, owner)
        };
        // Always 5.
        sourceCount = sources.length;
    }

    /**
     * Gets the async source.
     */
    public TaskSourceQueue getAsyncSource() {
        return asyncSource;
    }

    /**
     * Adds the given task to the given source.
     */
    public void addToSource(ExecutionContext task, int sourceKey) {
        // Keys 1 to 6 are accepted, and 2 goes to the async source. The pending source cannot be
        // reached by key. Any other key throws.
        switch (sourceKey) {
            case 2:
                asyncSource.attach(task);
                break;
            case 1:
                immediateSource.attach(task);
                break;
            case 5:
                normalSource.attach(task);
                break;
            case 4:
                idleSource.attach(task);
                break;
            case 3:
                delayedSource.attach(task);
                break;
            case 6:
                backgroundSource.attach(task);
                break;
            default:
                throw new ArgumentException2(
                        StringUtil.format("The task source '{0}' is not valid.", new Object[]{sourceKey})
                );
        }
    }

    /**
     * Adds the task to the pending list.
     */
    public void addPending(ExecutionContext task) {
        pendingSource.attach(task);
    }

    /**
     * Gets the queued task with the lowest id without removing it.
     */
    public ExecutionContext peekNext() {
        ExecutionContext next = null;

        for (int i = 0; i < sourceCount; i++) {
            ExecutionContext current = sources[i].dequeue();

            // The first non-empty head is taken. Later heads replace it only with a strictly lower
            // id, so heads 9, 4, 4 yield the first 4.
            if (current != null && (RuntimeTypes.referenceEquals(next, null) ||
                    (next != null && current.getId() < next.getId()))) {
                next = current;
            }
        }

        return next;
    }

    /**
     * Clears all sources.
     */
    public void clearAll() {
        for (int i = 0; i < sourceCount; i++) {
            sources[i].clear();
        }
    }

    /**
     * Checks if any of the sources has a task.
     */
    public boolean hasAny() {
        for (int i = 0; i < sourceCount; i++) {
            // Like peekNext, this checks only the five array sources, not the async or pending
            // ones.
            if (sources[i].dequeue() != null) {
                return true;
            }
        }

        return false;
    }

}
