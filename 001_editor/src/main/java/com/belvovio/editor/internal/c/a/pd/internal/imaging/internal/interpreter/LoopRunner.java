/*
 * Runs loop bodies for the interpreter and stops early once the shared ExecutionState turns
 * active, for example when a body begins a scope or halts. The for and forall variants check the
 * state after each body call. repeatUntilStopped checks it before each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

import java.util.LinkedList;
import java.util.List;

public class LoopRunner {
    private final ExecutionState executionState;

    public LoopRunner(ExecutionState executionState) {
        if (executionState == null) {
            throw new ArgumentNullException("scopeExitHandler");
        }

        this.executionState = executionState;
    }

    /**
     * inclusiveTermination switches the test to <=. With initial 0, limit 3 and increment 1,
     * inclusive runs 0,1,2,3 and exclusive runs 0,1,2. The state is checked after each body call,
     * so the first body still runs even if the state was already active.
     */
    public final void forRange(int initial, int limit, int increment, boolean inclusiveTermination, TaskAction<Integer> iteration) {
        if (iteration == null) {
            throw new ArgumentNullException("iteration");
        }

        for (int value = initial; inclusiveTermination ? (value <= limit) : (value < limit); value += increment) {
            iteration.execute(Integer.valueOf(value));
            if (this.executionState.isActive()) {
                break;
            }
        }
    }

    public final <T> void forEachUntilStop(Iterable<T> collection, TaskAction<T> iteration) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }

        if (iteration == null) {
            throw new ArgumentNullException("iteration");
        }

        List<T> snapshot = new LinkedList<T>();

        // copy the whole sequence first, then iterate over the copy
        for (Object item : collection) {
            snapshot.add((T) item);
        }

        // Iterating the copy means a body that changes the collection does not affect this loop.
        for (Object item : snapshot) {
            iteration.execute((T) item);
            if (this.executionState.isActive()) {
                break;
            }
        }
    }

    /**
     * If the state is already active, the body never runs. Otherwise the loop only ends when a
     * body makes the state active or throws.
     */
    public final void repeatUntilStopped(final Runnable iteration) {
        if (iteration == null) {
            throw new ArgumentNullException("iteration");
        }

        while (!this.executionState.isActive()) {
            iteration.run();
        }
    }
}
