/*
 * A scheduled thread pool with a fixed core size that keeps a map of ManagedThread objects. On
 * finalization it interrupts every thread in the map before clearing it.
 */
package com.belvovio.editor.internal.c.a.s.internal.threading;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

class TrackingThreadPoolExecutor extends ScheduledThreadPoolExecutor {

    private HashMap<Object, ManagedThread> threads;

    public TrackingThreadPoolExecutor(int poolSize) {
        super(poolSize);
        threads = new HashMap<Object, ManagedThread>(1000);
    }

    protected void finalize() {
        for (ManagedThread thread : threads.values()) {
            thread.interrupt();
        }
        threads.clear();
        super.finalize();
    }
}
