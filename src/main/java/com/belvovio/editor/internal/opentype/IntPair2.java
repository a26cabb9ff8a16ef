/*
 * Immutable pair of ints. Only classes in this package can construct it, because the constructor
 * is package-private.
 */
package com.belvovio.editor.internal.opentype;

public class IntPair2 {

    private int first;

    private int second;

    IntPair2(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }
}
