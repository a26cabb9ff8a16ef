/*
 * Holds three ints with a getter and setter for each; the constructor takes them in first, second,
 * third order, and the class adds no checks or behavior of its own.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.structs;

public class Triple {
    private int first;

    private int second;

    private int third;

    public Triple(int t1, int t2, int t3) {
        first = t1;
        second = t2;
        third = t3;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
