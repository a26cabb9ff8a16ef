/*
 * Holds two values in final fields, letting PixelOps return a pixel buffer together with its
 * rectangle.
 */
package com.belvovio.editor.internal.imaging.compositing;

public class Pair<T1, T2> {
    private final T1 first;

    public final T1 getFirst() {
        return first;
    }

    private final T2 second;

    public final T2 getSecond() {
        return second;
    }

    /**
     * Stores both arguments as given, with no null checks.
     */
    public Pair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }
}
