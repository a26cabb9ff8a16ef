package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

import com.belvovio.editor.internal.c.a.e.system.EventHandler;

/**
 * Provides an invocation list of synchronous methods and delegates.
 */
public interface ISynchronizeInvoke {
    /**
     * The handler and argument array are passed as given; nothing is returned to wait on.
     */
    void beginInvoke(EventHandler eventHandler, Object[] args);
}
