package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.threading3.FlowControl;

/**
 * Creates the token of one asynchronous run over the calling thread's current FlowControl, or over
 * a new default one (which posts to the thread pool) when the thread has none.
 */
final class TaskTokenManager {
    private TaskTokenManager() {
    }

    static TaskToken create(Object userState) {
        FlowControl task = FlowControl.current();
        return new TaskToken(task != null ? task : new FlowControl(), userState);
    }
}
