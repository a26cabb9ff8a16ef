/*
 * Stores a type code and an int array. setValues also sets count to the array length, but setCount
 * can later change count on its own, and a null array throws NullPointerException.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class IntArrayRecord extends ModelElement {
    private int type;
    private int count;
    private int[] values;

    public final void setType(int type) {
        this.type = type;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setValues(int[] values) {
        this.values = values;
        this.count = values.length;
    }
}
