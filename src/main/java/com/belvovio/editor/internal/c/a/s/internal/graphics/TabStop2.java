package com.belvovio.editor.internal.c.a.s.internal.graphics;

/**
 * A range of characters in a string, given by the position of its first character and its
 * length; StringFormat2 holds the ranges to measure. A value type: copyTo writes both fields into
 * another instance, and equality compares them.
 */
public final class TabStop2 {
    private int first;
    private int length;

    public TabStop2() {
    }

    public TabStop2(int first, int length) {
        this.first = first;
        this.length = length;
    }

    public int getFirst() {
        return first;
    }

    public int getLength() {
        return length;
    }

    public void copyTo(TabStop2 target) {
        target.first = this.first;
        target.length = this.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TabStop2))
            return false;
        TabStop2 other = (TabStop2) obj;
        return other.first == first && other.length == length;
    }

    @Override
    public int hashCode() {
        return first ^ length;
    }
}
