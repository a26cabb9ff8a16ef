/*
 * Six independent int slots with getters and setters; reset zeroes all of them and copy takes a
 * snapshot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class IntState {
    private int first;
    private int second;
    private int third;
    private int fourth;
    private int fifth;
    private int sixth;

    void reset() {
        // Sets all six slots back to zero, the same state as a newly built object.
        first = 0;
        second = 0;
        third = 0;
        fourth = 0;
        fifth = 0;
        sixth = 0;
    }

    int getFirst() {
        return first;
    }

    void setFirst(int value) {
        first = value;
    }

    int getSecond() {
        return second;
    }

    void setSecond(int value) {
        second = value;
    }

    int getThird() {
        return third;
    }

    void setThird(int value) {
        third = value;
    }

    int getFourth() {
        return fourth;
    }

    void setFourth(int value) {
        fourth = value;
    }

    int getFifth() {
        return fifth;
    }

    void setFifth(int value) {
        fifth = value;
    }

    int getSixth() {
        return sixth;
    }

    void setSixth(int value) {
        sixth = value;
    }

    IntState copy() {
        // The copy holds plain values, so later changes to either object do not affect the other.
        IntState copy = new IntState();
        copy.setFirst(first);
        copy.setSecond(second);
        copy.setThird(third);
        copy.setFourth(fourth);
        copy.setFifth(fifth);
        copy.setSixth(sixth);
        return copy;
    }
}
