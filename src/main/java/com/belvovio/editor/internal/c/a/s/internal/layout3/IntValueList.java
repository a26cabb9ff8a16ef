/*
 * Gradient that holds an int array by reference, with no copy or null check.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class IntValueList extends Gradient {
    private int[] values;

    public final int[] getValues() {
        return values;
    }

    public final void setValues(int[] value) {
        values = value;
    }
}
