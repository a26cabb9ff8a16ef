package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

/**
 * Helpers for garbage collection and memory usage.
 */
public class GarbageCollector
{
    /**
     * The body is empty; the call has no effect of its own.
     */
    public static void touch(Object obj)
    {
    }

    /**
     * Runs the garbage collector and finalization, then yields.
     */
    public static void collectGarbage()
    {
        // System.gc is only a request, so no collection is guaranteed when this returns.
        System.gc();
        System.runFinalization();
        Thread.yield();
    }

    public static void waitForFinalization()
    {
        System.runFinalization();
        Thread.yield();

        try
        {
            // An interrupt ends the wait early. The exception is swallowed, so the thread's
            // interrupt status stays cleared.
            Thread.sleep(300);
        }
        catch (InterruptedException e)
        {
            // ignored
        }
    }

    /**
     * Calculates how many bytes are currently used by the Java VM.
     *
     * @param runGC whether to run the garbage collector once before calculation
     * @return the used memory in bytes.
     */
    public static long measureUsedMemory(boolean runGC)
    {
        if (runGC)
        {
            System.gc();
            System.runFinalization();
            Thread.yield();
            try
            {
                Thread.sleep(300);
            }
            catch (InterruptedException e)
            {
                // ignored
            }
        }
        // compute used memory
        Runtime runtime = Runtime.getRuntime();
        // This is the heap currently in use within the allocated heap, not the maximum heap. For
        // example, 256 MiB total with 200 MiB free gives 58720256 bytes.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /**
     * System.GC.SuppressFinalize: marks obj as disposed, so its finalizer skips the clean-up.
     */
    public static void suppressFinalize(Object obj)
    {
        GC.suppressFinalize(obj);
    }

    public static void collect()
    {
        GC.collect();
    }
}
