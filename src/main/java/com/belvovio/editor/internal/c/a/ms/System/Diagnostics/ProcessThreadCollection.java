/*
 * A read-only collection of ProcessThread items, filled once from an array in the public
 * constructor. getEmpty returns a fresh empty instance on each call, and size reports the inner
 * list's count.
 */
package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

import com.belvovio.editor.internal.c.a.ms.System.Collections.ReadOnlyCollectionBase;

public class ProcessThreadCollection extends ReadOnlyCollectionBase {
    protected ProcessThreadCollection() {
    }

    public static ProcessThreadCollection getEmpty() {
        return new ProcessThreadCollection();
    }

    public ProcessThreadCollection(ProcessThread[] threads) {
        for (ProcessThread thread : threads) {
            getInnerList().addItem(thread);
        }
    }

    @Override
    public int size() {
        return getInnerList().size();
    }
}
