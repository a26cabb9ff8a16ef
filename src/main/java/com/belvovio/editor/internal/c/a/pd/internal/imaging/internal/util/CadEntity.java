package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

/**
 * Makes sure the heap has room for a buffer before it is allocated.
 */
public final class CadEntity {
    private CadEntity() {
    }

    /**
     * Waits up to timeout milliseconds, collecting garbage, until bytes can be allocated; throws
     * OutOfMemoryError when they still cannot, so the caller can swap buffers out and retry.
     */
    public static void ensureMemory(long bytes, int timeout) throws InterruptedException {
        long deadline = System.currentTimeMillis() + Math.max(0, timeout);
        while (availableMemory() < bytes) {
            if (System.currentTimeMillis() >= deadline)
                throw new OutOfMemoryError("Not enough memory for " + bytes + " bytes.");
            GarbageCollector.collect();
            Thread.sleep(10);
        }
    }

    private static long availableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
