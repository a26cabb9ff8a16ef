/*
 * Runs loop bodies for PostScript loop operators. After each iteration it checks the shared
 * ScopeExitHandler and stops once it is active. The handler is left active so that outer execution
 * can see the exit and consume it.
 */
package com.belvovio.editor.internal.postscript.execution;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;

import java.util.LinkedList;
import java.util.List;

/**
 * Provides helper methods for execution of loops in PostScript.
 *
 */
public class LoopExecutor {
    private final ScopeExitHandler exitHandler;

    public LoopExecutor(ScopeExitHandler scopeExitHandler) {
        if (scopeExitHandler == null) {
            throw new ArgumentNullException("scopeExitHandler");
        }

        exitHandler = scopeExitHandler;
    }

    /**
     * zeroPassesOne makes stop inclusive: start 0, stop 3, step 1 gives 0,1,2,3 when true and
     * 0,1,2 when false. i advances by step and is compared with stop, so with a positive step a
     * start past stop runs no iterations.
     */
    public final void forRange(int start, int stop, int step, boolean zeroPassesOne, TypedDelegate<Integer> iteration) {
        if (iteration == null) {
            throw new ArgumentNullException("iteration");
        }

        for (int i = start; zeroPassesOne ? i <= stop : i < stop; i += step) {
            iteration.invoke(i);
            if (exitHandler.getActive()) {
                break;
            }
        }
    }

    public final <T> void forEach(Iterable<T> collection, TypedDelegate<T> iteration) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }

        if (iteration == null) {
            throw new ArgumentNullException("iteration");
        }

        // Snapshot the items so the collection may change during iteration.
        List<T> list = new LinkedList<T>();
        for (T item : collection) {
            list.add(item);
        }

        for (T item : list) {
            iteration.invoke(item);
            if (exitHandler.getActive()) {
                break;
            }
        }
    }

    /**
     * Runs until the body activates the exit handler. If the handler is already active the body
     * never runs, and if the body never activates it the loop has no end of its own.
     */
    public final void repeat(Runnable iteration) {
        if (iteration == null) {
            throw new ArgumentNullException("iteration");
        }

        while (!exitHandler.getActive()) {
            iteration.run();
        }
    }
}
