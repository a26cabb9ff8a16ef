/*
 * Static memory helpers over the Java runtime: collect and usedMemory request garbage collection
 * with System.gc, and usedMemory reports how much heap is in use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

public class MemoryHelper {
    private static Object handle;

    public static void keepAlive(Object target) {
    }

    public static void collect() {
        System.gc();
    }


    public static void keepAlive2(Object target) {
    }

    public static void pause() {
    }

    public static double usedMemory(boolean immediateCollect) {
        // Collecting first can lower the figure, because garbage still counted as used may be
        // freed.
        if (immediateCollect) {
            System.gc();
        }
        Runtime run = Runtime.getRuntime();
        // Bytes allocated to the heap minus bytes free in it, widened to double; for example, 64
        // MB total with 40 MB free gives 24 MB.
        return run.totalMemory() - run.freeMemory();
    }

    public static Object getHandle() {
        throw new NotSupportedException2();
    }

    public static void setHandle(Object value) {
        throw new NotSupportedException2();
    }

}
