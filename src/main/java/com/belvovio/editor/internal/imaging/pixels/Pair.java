/*
 * Holds two final references set once in the constructor; PixelOperations uses it to return an
 * array together with its rectangle.
 */
package com.belvovio.editor.internal.imaging.pixels;

public class Pair<T1, T2> {
    private final T1 first;
    private final T2 second;

    public Pair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }

    public final T1 getFirst() {
        return this.first;
    }

    public final T2 getSecond() {
        return this.second;
    }

}
