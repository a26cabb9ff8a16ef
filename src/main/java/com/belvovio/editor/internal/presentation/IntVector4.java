/*
 * Holds four ints in a fixed order, set once by the constructor and never changed.
 */
package com.belvovio.editor.internal.presentation;

class IntVector4 {
    private final int first;
    private final int second;
    private final int third;
    private final int fourth;

    public IntVector4(int x, int y, int z, int w) {
        this.first = x;
        this.second = y;
        this.third = z;
        this.fourth = w;
    }


    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    /**
     * Builds a new array on each call, widening first to fourth in order, so callers may modify
     * it.
     */
    public double[] toDoubleArray() {
        return new double[]{getFirst(), getSecond(), getThird(), getFourth()};
    }
}
