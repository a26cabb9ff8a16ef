package com.belvovio.editor.internal.c.a.e.internal.threading;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

/**
 * Represents starting method of thread
 */
public abstract class ThreadStart2 extends MulticastDelegate {
    /**
     * Subclasses supply invoke, which ManagedThread runs as the body of the new Java thread.
     */
    public ThreadStart2() {
    }

    /**
     * Is invoked at thread start
     */
    abstract public void invoke();

}
