/*
 * Runs an operation on its own thread and lets callers wait for it. beginExecute starts a new
 * Thread that calls execute with the renderer and operator list, marks the returned
 * WaitHandleHolder signaled, then invokes the callback. endExecute blocks only while the result is
 * not completed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.WaitHandleHolder;

abstract class ThreadedOperation implements AsyncOperation {
    public abstract void execute(PageRenderer renderer, GenericList<ContentOperator> operations);

    public AsyncResult2 beginExecute(final PageRenderer renderer, final GenericList<ContentOperator> operations,
                                     final Action callback, final GraphicsStateWriter state) {
        final WaitHandleHolder waitHandle = new WaitHandleHolder(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    execute(renderer, operations);
                } finally {
                    // Signaled in a finally block, so waiters are released even when execute
                    // throws; an exception then leaves run before the callback, so the callback
                    // runs only after a normal finish.
                    waitHandle.setSignaled(true);
                }
                callback.invoke(waitHandle);
            }
        }).start();

        return waitHandle;
    }

    public void endExecute(AsyncResult2 result) {
        if (!result.isCompleted()) {
            result.getException().waitOne();
        }
    }
}
