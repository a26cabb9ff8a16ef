/*
 * Holds two integer lists created with the same capacity and exposed directly to callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class IntListPair {
    private GenericList<Integer> first;
    private GenericList<Integer> second;

    IntListPair(int capacity) {
        this.first = new GenericList<Integer>(capacity);
        this.second = new GenericList<Integer>(capacity);
    }

    int getFirstCount() {
        return this.first.size();
    }

    GenericList<Integer> getFirst() {
        return this.first;
    }

    GenericList<Integer> getSecond() {
        return this.second;
    }

    /**
     * After clear both lists are null, so any later getter use, or a second clear, throws
     * NullPointerException.
     */
    void clear() {
        this.first.clear();
        this.first = null;
        this.second.clear();
        this.second = null;
    }
}
