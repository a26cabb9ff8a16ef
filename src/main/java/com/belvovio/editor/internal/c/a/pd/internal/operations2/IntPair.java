/*
 * Pair of ints passed as event arguments; only the constructor sets them, and they keep the order
 * given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

public class IntPair extends EventArgs {
    private int second;
    private int first;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
